/*
 * Dagger subcomponent that members-injects a TeamProfileActivity, with a builder Dagger implements
 * to create the injector for it.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.teamprofile.TeamProfileActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface TeamProfileActivitySubcomponent extends AndroidInjector<TeamProfileActivity> {
  @Subcomponent.Builder
  public abstract class Builder extends AndroidInjector.Builder<TeamProfileActivity> {

  }
}
