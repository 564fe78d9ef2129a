/*
 * Sets a MeasureStatsFragment's viewModelFactory field to the given ViewModelProvider.Factory,
 * overwriting any earlier value.
 */
package com.velrotra.android.ui.memprofile.addsportprofile.measurestats;

import androidx.lifecycle.ViewModelProvider;

public final class MeasureStatsFragmentInjector {
  public static void injectViewModelFactory(MeasureStatsFragment target, ViewModelProvider.Factory value) {
    target.viewModelFactory = value;
  }
}
