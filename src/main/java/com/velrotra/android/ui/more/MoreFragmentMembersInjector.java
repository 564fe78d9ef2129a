/*
 * Stores the given ViewModel factory in the MoreFragment's viewModelFactory field, unchecked,
 * replacing any earlier value.
 */
package com.velrotra.android.ui.more;

import androidx.lifecycle.ViewModelProvider;

public final class MoreFragmentMembersInjector {
  public static void injectViewModelFactory(MoreFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
