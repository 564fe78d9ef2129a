package com.velrotra.android.ui.teamprofile.stats;

import androidx.lifecycle.ViewModelProvider;

public final class StatsInjector {
  /**
   * Sets the field directly, so it must stay visible to this package. Null is stored unchecked.
   */
  public static void injectViewModelFactory(StatsFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
