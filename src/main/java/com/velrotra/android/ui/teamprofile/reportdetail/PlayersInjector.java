package com.velrotra.android.ui.teamprofile.reportdetail;

import androidx.lifecycle.c0;

public final class PlayersInjector {
  /**
   * Sets the field directly, so it must stay visible to this package. Null is stored unchecked.
   */
  public static void injectViewModelFactory(ReportDetailDialogFragment instance,
      c0.b viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
