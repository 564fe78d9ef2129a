/*
 * Puts the given ViewModel factory into the EditStatsFragment's viewModelFactory field as is,
 * replacing any earlier value.
 */
package com.velrotra.android.ui.memprofile.stats;

import androidx.lifecycle.ViewModelProvider;

public final class StatsFragmentMembersInjector {
  public static void injectViewModelFactory(EditStatsFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
