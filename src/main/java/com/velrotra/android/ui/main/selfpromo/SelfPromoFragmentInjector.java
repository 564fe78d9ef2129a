package com.velrotra.android.ui.main.selfpromo;

import androidx.lifecycle.c0;

/**
 * Injection provider class for SelfPromoFragment
 */
public final class SelfPromoFragmentInjector {

  /**
   * Assigns the field directly, so viewModelFactory must not be private.
   */
  public static void injectViewModelFactory(SelfPromoFragment fragment,
      c0.b viewModelFactory) {
    fragment.viewModelFactory = viewModelFactory;
  }
}
