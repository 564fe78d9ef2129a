package com.velrotra.android.ui.memprofile.stats.gamelog;

import androidx.lifecycle.c0;

public final class DetailFragmentMembersInjector {
  /**
   * Assigns to the package-visible field on GameLogsFragment, overwriting any earlier factory.
   */
  public static void injectViewModelFactory(GameLogsFragment instance, c0.b viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
