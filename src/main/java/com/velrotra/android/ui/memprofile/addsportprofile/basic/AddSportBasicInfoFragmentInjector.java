package com.velrotra.android.ui.memprofile.addsportprofile.basic;

import androidx.lifecycle.c0;

/**
 * Injection provider class for AddSportBasicInfoFragment
 */
public final class AddSportBasicInfoFragmentInjector {

  /**
   * Assigns the field directly, so viewModelFactory here must not be private.
   */
  public static void injectViewModelFactory(AddSportBasicInfoFragment fragment,
      c0.b viewModelFactory) {
    fragment.viewModelFactory = viewModelFactory;
  }
}
