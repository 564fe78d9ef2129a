/*
 * Writes the given factory into a MyAcademicsFragment's viewModelFactory field, overwriting
 * whatever it held. A null fragment throws.
 */
package com.velrotra.android.ui.teamprofile.academics2;

import androidx.lifecycle.ViewModelProvider;

public final class NewsInjector {
  public static void injectViewModelFactory(MyAcademicsFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
