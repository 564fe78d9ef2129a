package com.velrotra.android.ui.memprofile.memprof;

import androidx.lifecycle.c0;

public final class MemProfTeamFragmentMembersInjector {
  /**
   * Sets the factory on MemProfTeamFragment; an earlier one, or null, is replaced.
   */
  public static void injectViewModelFactory(MemProfTeamFragment instance,
                                            c0.b viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
