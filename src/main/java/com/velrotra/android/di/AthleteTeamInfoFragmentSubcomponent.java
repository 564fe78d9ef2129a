/*
 * Dagger subcomponent whose AndroidInjector fills the injected members of an
 * AthleteTeamInfoFragment; Dagger generates the nested builder that creates it.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.memprofile.addsportprofile.teaminfo.AthleteTeamInfoFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface AthleteTeamInfoFragmentSubcomponent extends AndroidInjector<AthleteTeamInfoFragment> {
  @Subcomponent.Builder
  public abstract class Builder extends AndroidInjector.Builder<AthleteTeamInfoFragment> {

  }
}
