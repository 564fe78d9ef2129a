/*
 * Puts the given view model factory into a ThreadFragment's viewModelFactory field and overwrites
 * any earlier value.
 */
package com.velrotra.android.ui.main.thread;

import androidx.lifecycle.ViewModelProvider;

/**
 * Injection provider class for ThreadFragment
 */
public final class ThreadFragmentInjector {

  public static void injectViewModelFactory(ThreadFragment fragment,
      ViewModelProvider.Factory viewModelFactory) {
    fragment.viewModelFactory = viewModelFactory;
  }
}
