/*
 * Stores the given ViewModel factory in the EditUrlsFragment's viewModelFactory field, with no
 * null check, replacing any previous value.
 */
package com.velrotra.android.ui.memprofile.stats.editurls;

import androidx.lifecycle.ViewModelProvider;

public final class SummaryFragmentMembersInjector {
  public static void injectViewModelFactory(EditUrlsFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
