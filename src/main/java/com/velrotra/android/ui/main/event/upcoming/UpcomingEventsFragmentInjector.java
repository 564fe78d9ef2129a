package com.velrotra.android.ui.main.event.upcoming;

import androidx.lifecycle.c0;

/**
 * Injection provider class for UpcomingEventsFragment
 */
public final class UpcomingEventsFragmentInjector {

  /**
   * Assigns the field directly, so viewModelFactory must not be private.
   */
  public static void injectViewModelFactory(UpcomingEventsFragment fragment,
      c0.b viewModelFactory) {
    fragment.viewModelFactory = viewModelFactory;
  }
}
