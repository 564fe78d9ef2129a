/*
 * Dagger subcomponent that members-injects an EditMyProfileFragment through AndroidInjector, with
 * a nested builder Dagger implements to create it.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.memprofile.editmyprofile.EditMyProfileFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface EditMyProfileFragmentSubcomponent extends AndroidInjector<EditMyProfileFragment> {
  @Subcomponent.Builder
  public abstract class Builder extends AndroidInjector.Builder<EditMyProfileFragment> {

  }
}
