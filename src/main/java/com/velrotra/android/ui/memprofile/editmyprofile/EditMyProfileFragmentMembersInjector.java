package com.velrotra.android.ui.memprofile.editmyprofile;

import androidx.lifecycle.c0;

public final class EditMyProfileFragmentMembersInjector {
  /**
   * Replaces any factory already set, null included; the field must stay visible to this package.
   */
  public static void injectViewModelFactory(EditMyProfileFragment instance,
      c0.b viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
