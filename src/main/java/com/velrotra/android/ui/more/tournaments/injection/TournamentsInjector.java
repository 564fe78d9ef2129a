/*
 * Hands a ViewModelProvider.Factory to a WatchlistEventsFragment by writing its viewModelFactory
 * field directly.
 */
package com.velrotra.android.ui.more.tournaments.injection;

import androidx.lifecycle.ViewModelProvider;

public final class TournamentsInjector {
  public static void injectViewModelFactory(WatchlistEventsFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
