package com.velrotra.android.ui.memprofile.stats.editurls;

import androidx.lifecycle.c0;

public final class SummaryFragmentMembersInjector {
  /**
   * Sets the factory field on EditUrlsFragment; a later call, or null, replaces it.
   */
  public static void injectViewModelFactory(EditUrlsFragment instance, c0.b viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
