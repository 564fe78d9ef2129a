/*
 * Stores the given ViewModel factory directly in the EditMyProfileFragment's viewModelFactory
 * field, with no null check, replacing any earlier value.
 */
package com.velrotra.android.ui.memprofile.editmyprofile;

import androidx.lifecycle.ViewModelProvider;

public final class EditMyProfileFragmentMembersInjector {
  public static void injectViewModelFactory(EditMyProfileFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
