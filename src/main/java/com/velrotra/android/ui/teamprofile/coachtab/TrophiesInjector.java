package com.velrotra.android.ui.teamprofile.coachtab;

import androidx.lifecycle.c0;

public final class TrophiesInjector {
  /**
   * Sets the field directly, so it must stay visible to this package. Null is stored unchecked.
   */
  public static void injectViewModelFactory(CoachDetailFragment instance,
      c0.b viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
