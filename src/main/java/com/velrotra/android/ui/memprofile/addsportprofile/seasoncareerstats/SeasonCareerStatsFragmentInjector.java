/*
 * Writes the supplied ViewModelProvider.Factory straight into a SeasonCareerStatsFragment's
 * viewModelFactory field, replacing any earlier value.
 */
package com.velrotra.android.ui.memprofile.addsportprofile.seasoncareerstats;

import androidx.lifecycle.ViewModelProvider;

public final class SeasonCareerStatsFragmentInjector {
  public static void injectViewModelFactory(SeasonCareerStatsFragment target,
      ViewModelProvider.Factory value) {
    target.viewModelFactory = value;
  }
}
