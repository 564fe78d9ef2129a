package com.velrotra.android.ui.more;

import androidx.lifecycle.c0;

public final class MoreFragmentMembersInjector {
  /**
   * Replaces the factory field on MoreFragment, null included; the field must be visible to this
   * package.
   */
  public static void injectViewModelFactory(MoreFragment instance, c0.b viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
