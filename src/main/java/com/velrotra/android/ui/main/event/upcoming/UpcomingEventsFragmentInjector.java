/*
 * Stores a given ViewModelProvider.Factory in an UpcomingEventsFragment's viewModelFactory field,
 * which must be reachable from this package.
 */
package com.velrotra.android.ui.main.event.upcoming;

import androidx.lifecycle.ViewModelProvider;

/**
 * Injection provider class for UpcomingEventsFragment
 */
public final class UpcomingEventsFragmentInjector {

  public static void injectViewModelFactory(UpcomingEventsFragment fragment,
      ViewModelProvider.Factory viewModelFactory) {
    fragment.viewModelFactory = viewModelFactory;
  }
}
