package com.velrotra.android.ui.memprofile.addsportprofile.measurestats;

import androidx.lifecycle.c0;

public final class MeasureStatsFragmentInjector {
  /**
   * Stores the given value directly, unchecked, overwriting any earlier factory.
   */
  public static void injectViewModelFactory(MeasureStatsFragment target, c0.b value) {
    target.viewModelFactory = value;
  }
}
