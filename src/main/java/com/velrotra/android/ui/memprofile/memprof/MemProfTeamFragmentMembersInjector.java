/*
 * Writes the given ViewModel factory into the MemProfTeamFragment's viewModelFactory field
 * directly, with no null check, overwriting what was there.
 */
package com.velrotra.android.ui.memprofile.memprof;

import androidx.lifecycle.ViewModelProvider;

public final class MemProfTeamFragmentMembersInjector {
  public static void injectViewModelFactory(MemProfTeamFragment instance,
                                            ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
