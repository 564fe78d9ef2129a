package com.velrotra.android.ui.memprofile.profiledata;

import androidx.lifecycle.c0;

public final class ProfileDataFragmentInjector {
  /**
   * Targets AchievementsFragment; the factory is stored as given, null included.
   */
  public static void injectViewModelFactory(AchievementsFragment target, c0.b value) {
    target.viewModelFactory = value;
  }
}
