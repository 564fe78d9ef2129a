package com.velrotra.android.ui.memprofile.editsportprofile;

import androidx.lifecycle.c0;

public final class EditSportProfileFragmentMembersInjector {
  /**
   * Replaces any earlier factory; the field must stay visible within this package.
   */
  public static void injectViewModelFactory(EditSportProfileFragment instance,
                                            c0.b viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
