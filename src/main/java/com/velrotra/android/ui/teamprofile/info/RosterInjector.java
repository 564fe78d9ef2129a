package com.velrotra.android.ui.teamprofile.info;

import androidx.lifecycle.c0;

public final class RosterInjector {
  /**
   * Sets the field directly, so it must stay visible to this package. Null is stored unchecked.
   */
  public static void injectViewModelFactory(TeamBasicInfoFragment instance,
      c0.b viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
