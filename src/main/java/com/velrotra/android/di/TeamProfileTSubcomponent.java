/*
 * Dagger subcomponent that members-injects a TeamBasicInfoFragment through AndroidInjector, with a
 * nested builder Dagger implements to create it.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.teamprofile.info.TeamBasicInfoFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface TeamProfileTSubcomponent extends AndroidInjector<TeamBasicInfoFragment> {
  @Subcomponent.Builder
  public abstract class Builder extends AndroidInjector.Builder<TeamBasicInfoFragment> {

  }
}
