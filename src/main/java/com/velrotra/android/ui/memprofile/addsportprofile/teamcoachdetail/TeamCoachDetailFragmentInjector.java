package com.velrotra.android.ui.memprofile.addsportprofile.teamcoachdetail;

import androidx.lifecycle.c0;

public final class TeamCoachDetailFragmentInjector {
  /**
   * Sets the fragment's factory field directly, replacing any previous value.
   */
  public static void injectViewModelFactory(TeamCoachDetailFragment target,
      c0.b value) {
    target.viewModelFactory = value;
  }
}
