/*
 * Hands a ViewModelProvider.Factory to a TeamCoachDetailFragment by assigning its viewModelFactory
 * field, overwriting the previous value.
 */
package com.velrotra.android.ui.memprofile.addsportprofile.teamcoachdetail;

import androidx.lifecycle.ViewModelProvider;

public final class TeamCoachDetailFragmentInjector {
  public static void injectViewModelFactory(TeamCoachDetailFragment target,
      ViewModelProvider.Factory value) {
    target.viewModelFactory = value;
  }
}
