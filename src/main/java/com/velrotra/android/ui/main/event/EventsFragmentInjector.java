/*
 * Assigns the given view model factory directly to an EventsFragment's field, with no null check.
 */
package com.velrotra.android.ui.main.event;

import androidx.lifecycle.ViewModelProvider;

public final class EventsFragmentInjector {

  public static void injectViewModelFactory(EventsFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
