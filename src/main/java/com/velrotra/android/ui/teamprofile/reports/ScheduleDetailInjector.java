package com.velrotra.android.ui.teamprofile.reports;

import androidx.lifecycle.c0;

public final class ScheduleDetailInjector {
  /**
   * Targets TeamProfileReportsFragment, the plural name, and overwrites its field with no null
   * check.
   */
  public static void injectViewModelFactory(TeamProfileReportsFragment instance,
      c0.b viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
