/*
 * Assigns a ViewModelProvider.Factory to an AchievementsFragment by writing its viewModelFactory
 * field directly.
 */
package com.velrotra.android.ui.memprofile.profiledata;

import androidx.lifecycle.ViewModelProvider;

public final class ProfileDataFragmentInjector {
  public static void injectViewModelFactory(AchievementsFragment target, ViewModelProvider.Factory value) {
    target.viewModelFactory = value;
  }
}
