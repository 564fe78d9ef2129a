/*
 * Writes the supplied ViewModelProvider.Factory into an AddSportBasicInfoFragment's
 * viewModelFactory field, replacing any earlier value and storing null if null is passed.
 */
package com.velrotra.android.ui.memprofile.addsportprofile.basic;

import androidx.lifecycle.ViewModelProvider;

/**
 * Injection provider class for AddSportBasicInfoFragment
 */
public final class AddSportBasicInfoFragmentInjector {

  public static void injectViewModelFactory(AddSportBasicInfoFragment fragment,
      ViewModelProvider.Factory viewModelFactory) {
    fragment.viewModelFactory = viewModelFactory;
  }
}
