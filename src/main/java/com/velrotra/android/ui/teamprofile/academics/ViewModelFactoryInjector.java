/*
 * Hands a ViewModelProvider.Factory to an AcademicsFragment by writing its viewModelFactory field
 * directly, replacing any earlier value.
 */
package com.velrotra.android.ui.teamprofile.academics;

import androidx.lifecycle.ViewModelProvider;

public final class ViewModelFactoryInjector {
  public static void injectViewModelFactory(AcademicsFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
