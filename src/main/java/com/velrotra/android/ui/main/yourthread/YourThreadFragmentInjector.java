/*
 * Writes a ViewModelProvider.Factory, the object that creates view models, into a
 * YourThreadFragment's viewModelFactory field.
 */
package com.velrotra.android.ui.main.yourthread;

import androidx.lifecycle.ViewModelProvider;

/**
 * Injection provider class for YourThreadFragment
 */
public final class YourThreadFragmentInjector {

  public static void injectViewModelFactory(YourThreadFragment fragment,
      ViewModelProvider.Factory viewModelFactory) {
    fragment.viewModelFactory = viewModelFactory;
  }
}
