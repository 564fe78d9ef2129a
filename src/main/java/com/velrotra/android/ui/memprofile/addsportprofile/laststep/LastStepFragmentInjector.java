/*
 * Assigns a ViewModelProvider.Factory to a LastStepFragment by writing its viewModelFactory field
 * directly.
 */
package com.velrotra.android.ui.memprofile.addsportprofile.laststep;

import androidx.lifecycle.ViewModelProvider;

public final class LastStepFragmentInjector {
  public static void injectViewModelFactory(LastStepFragment target, ViewModelProvider.Factory value) {
    target.viewModelFactory = value;
  }
}
