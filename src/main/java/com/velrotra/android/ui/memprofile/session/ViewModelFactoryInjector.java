package com.velrotra.android.ui.memprofile.session;

import androidx.lifecycle.c0;

public final class ViewModelFactoryInjector {
  /**
   * Targets AboutMeFragment; sets its factory directly, replacing any earlier value unchecked.
   */
  public static void injectViewModelFactory(AboutMeFragment target, c0.b value) {
    target.viewModelFactory = value;
  }
}
