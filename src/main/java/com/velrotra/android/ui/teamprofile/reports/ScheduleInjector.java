/*
 * Assigns the factory to a TeamProfileReportFragment's viewModelFactory field. The fragment must
 * be non-null, or the write throws.
 */
package com.velrotra.android.ui.teamprofile.reports;

import androidx.lifecycle.ViewModelProvider;

public final class ScheduleInjector {
  public static void injectViewModelFactory(TeamProfileReportFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
