package com.velrotra.android.ui.memprofile.editaboutme;

import androidx.lifecycle.c0;

public final class EditAboutMeFragmentInjector {
  /**
   * Writes the factory straight into the fragment, replacing any earlier one.
   */
  public static void injectViewModelFactory(EditAboutMeFragment target, c0.b value) {
    target.viewModelFactory = value;
  }
}
