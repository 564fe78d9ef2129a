/*
 * Assigns a supplied ViewModelProvider.Factory to a SelfPromoFragment's viewModelFactory field and
 * replaces any value already there.
 */
package com.velrotra.android.ui.main.selfpromo;

import androidx.lifecycle.ViewModelProvider;

/**
 * Injection provider class for SelfPromoFragment
 */
public final class SelfPromoFragmentInjector {

  public static void injectViewModelFactory(SelfPromoFragment fragment,
      ViewModelProvider.Factory viewModelFactory) {
    fragment.viewModelFactory = viewModelFactory;
  }
}
