/*
 * Dagger subcomponent that members-injects an EditSportProfileFragment through AndroidInjector,
 * with a nested builder Dagger implements to create it.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.memprofile.editsportprofile.EditSportProfileFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface EditSportProfileFragmentSubcomponent extends AndroidInjector<EditSportProfileFragment> {
  @Subcomponent.Builder
  public abstract class Builder extends AndroidInjector.Builder<EditSportProfileFragment> {

  }
}
