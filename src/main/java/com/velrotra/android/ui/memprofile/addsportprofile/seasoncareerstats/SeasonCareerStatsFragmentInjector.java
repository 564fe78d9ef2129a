package com.velrotra.android.ui.memprofile.addsportprofile.seasoncareerstats;

import androidx.lifecycle.c0;

public final class SeasonCareerStatsFragmentInjector {
  /**
   * Direct field assignment; a null value is stored as is.
   */
  public static void injectViewModelFactory(SeasonCareerStatsFragment target,
      c0.b value) {
    target.viewModelFactory = value;
  }
}
