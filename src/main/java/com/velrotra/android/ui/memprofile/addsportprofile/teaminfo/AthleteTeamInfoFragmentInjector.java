package com.velrotra.android.ui.memprofile.addsportprofile.teaminfo;

import androidx.lifecycle.c0;

public final class AthleteTeamInfoFragmentInjector {
  /**
   * Plain assignment with no null check; any earlier factory is replaced.
   */
  public static void injectViewModelFactory(AthleteTeamInfoFragment target,
      c0.b value) {
    target.viewModelFactory = value;
  }
}
