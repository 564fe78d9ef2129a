/*
 * Stores the given factory in a ReportDetailDialogFragment's viewModelFactory field, overwriting
 * any value it already had.
 */
package com.velrotra.android.ui.teamprofile.reportdetail;

import androidx.lifecycle.ViewModelProvider;

public final class PlayersInjector {
  public static void injectViewModelFactory(ReportDetailDialogFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
