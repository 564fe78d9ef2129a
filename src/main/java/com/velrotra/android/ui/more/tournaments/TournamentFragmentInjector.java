package com.velrotra.android.ui.more.tournaments;

import androidx.lifecycle.c0;

public final class TournamentFragmentInjector {
  /**
   * Overwrites any factory already set; null is stored without a check.
   */
  public static void injectViewModelFactory(TournamentFragment fragment, c0.b viewModelFactory) {
    fragment.viewModelFactory = viewModelFactory;
  }
}
