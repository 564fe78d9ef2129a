/*
 * Sets a MyWatchlistEventFragment's view model factory by assigning the field directly; neither
 * argument is checked for null.
 */
package com.velrotra.android.ui.main.event.detail;

import androidx.lifecycle.ViewModelProvider;

public final class EventDetailFragmentInjector {

  public static void injectViewModelFactory(MyWatchlistEventFragment instance, ViewModelProvider.Factory
                                                viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
