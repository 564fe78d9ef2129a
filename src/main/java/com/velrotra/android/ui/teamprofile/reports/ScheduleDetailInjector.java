/*
 * Writes the given factory into a TeamProfileReportsFragment's viewModelFactory field, replacing
 * whatever was there before.
 */
package com.velrotra.android.ui.teamprofile.reports;

import androidx.lifecycle.ViewModelProvider;

public final class ScheduleDetailInjector {
  public static void injectViewModelFactory(TeamProfileReportsFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
