/*
 * Writes the given ViewModelProvider.Factory into an AthleteTeamInfoFragment's viewModelFactory
 * field, replacing any value set before.
 */
package com.velrotra.android.ui.memprofile.addsportprofile.teaminfo;

import androidx.lifecycle.ViewModelProvider;

public final class AthleteTeamInfoFragmentInjector {
  public static void injectViewModelFactory(AthleteTeamInfoFragment target,
      ViewModelProvider.Factory value) {
    target.viewModelFactory = value;
  }
}
