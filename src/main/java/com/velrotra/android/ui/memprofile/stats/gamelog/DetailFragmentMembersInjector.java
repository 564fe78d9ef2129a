/*
 * Assigns the given ViewModel factory to the GameLogsFragment's viewModelFactory field directly,
 * replacing any value set earlier.
 */
package com.velrotra.android.ui.memprofile.stats.gamelog;

import androidx.lifecycle.ViewModelProvider;

public final class DetailFragmentMembersInjector {
  public static void injectViewModelFactory(GameLogsFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
