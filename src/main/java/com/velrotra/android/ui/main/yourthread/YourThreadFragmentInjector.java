package com.velrotra.android.ui.main.yourthread;

import androidx.lifecycle.c0;

/**
 * Injection provider class for YourThreadFragment
 */
public final class YourThreadFragmentInjector {

  /**
   * Assigns the field directly, so viewModelFactory must not be private.
   */
  public static void injectViewModelFactory(YourThreadFragment fragment,
      c0.b viewModelFactory) {
    fragment.viewModelFactory = viewModelFactory;
  }
}
