package com.velrotra.android.ui.memprofile.stats;

import androidx.lifecycle.c0;

public final class StatsFragmentMembersInjector {
  /**
   * Targets EditStatsFragment; the stored factory replaces any earlier one, null included.
   */
  public static void injectViewModelFactory(EditStatsFragment instance, c0.b viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
