/*
 * Sets a CoachDetailFragment's viewModelFactory field to the given factory, replacing any previous
 * one.
 */
package com.velrotra.android.ui.teamprofile.coachtab;

import androidx.lifecycle.ViewModelProvider;

public final class TrophiesInjector {
  public static void injectViewModelFactory(CoachDetailFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
