/*
 * Dagger subcomponent that members-injects a SearchDialogFragment through AndroidInjector, with a
 * nested builder Dagger implements to create it.
 */
package com.velrotra.android.di;

import com.velrotra.android.injection.viewmodels.third.nested.SearchDialogFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ESportSubcomponent extends AndroidInjector<SearchDialogFragment> {
  @Subcomponent.Builder
  public abstract class Builder extends AndroidInjector.Builder<SearchDialogFragment> {

  }
}
