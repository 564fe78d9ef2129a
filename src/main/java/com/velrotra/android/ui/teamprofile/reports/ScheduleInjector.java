package com.velrotra.android.ui.teamprofile.reports;

import androidx.lifecycle.c0;

public final class ScheduleInjector {
  /**
   * Targets TeamProfileReportFragment, the singular name, and overwrites its field with no null
   * check.
   */
  public static void injectViewModelFactory(TeamProfileReportFragment instance,
      c0.b viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
