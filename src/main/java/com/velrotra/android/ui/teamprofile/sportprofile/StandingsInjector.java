/*
 * Puts the given factory into a SportProfileFragment's viewModelFactory field, overwriting any
 * earlier factory without checking it.
 */
package com.velrotra.android.ui.teamprofile.sportprofile;

import androidx.lifecycle.ViewModelProvider;

public final class StandingsInjector {
  public static void injectViewModelFactory(SportProfileFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
