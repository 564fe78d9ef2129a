/*
 * Sets an EditAboutMeFragment's viewModelFactory field to the supplied ViewModelProvider.Factory,
 * overwriting any prior value.
 */
package com.velrotra.android.ui.memprofile.editaboutme;

import androidx.lifecycle.ViewModelProvider;

public final class EditAboutMeFragmentInjector {
  public static void injectViewModelFactory(EditAboutMeFragment target, ViewModelProvider.Factory value) {
    target.viewModelFactory = value;
  }
}
