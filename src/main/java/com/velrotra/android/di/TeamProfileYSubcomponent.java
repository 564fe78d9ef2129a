/*
 * Dagger subcomponent that members-injects a CoachDetailFragment through AndroidInjector, with a
 * nested builder Dagger implements to create it.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.teamprofile.coachtab.CoachDetailFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface TeamProfileYSubcomponent extends AndroidInjector<CoachDetailFragment> {
  @Subcomponent.Builder
  public abstract class Builder extends AndroidInjector.Builder<CoachDetailFragment> {

  }
}
