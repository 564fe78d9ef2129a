package com.velrotra.android.ui.memprofile.addsportprofile.laststep;

import androidx.lifecycle.c0;

public final class LastStepFragmentInjector {
  /**
   * Plain field write with no null check; replaces any factory already set.
   */
  public static void injectViewModelFactory(LastStepFragment target, c0.b value) {
    target.viewModelFactory = value;
  }
}
