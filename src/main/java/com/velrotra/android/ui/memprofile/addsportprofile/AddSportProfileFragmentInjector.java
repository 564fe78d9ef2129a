/*
 * Assigns the given ViewModelProvider.Factory to an AddSportProfileFragment's viewModelFactory
 * field, which the fragment must expose to this package for the assignment to compile.
 */
package com.velrotra.android.ui.memprofile.addsportprofile;

import androidx.lifecycle.ViewModelProvider;

/**
 * Injection provider class for AddSportProfileFragment
 */
public final class AddSportProfileFragmentInjector {

  public static void injectViewModelFactory(AddSportProfileFragment fragment,
      ViewModelProvider.Factory viewModelFactory) {
    fragment.viewModelFactory = viewModelFactory;
  }
}
