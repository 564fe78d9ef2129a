/*
 * Assigns the given ViewModel factory to the EditSportProfileFragment's viewModelFactory field as
 * passed, null included, overwriting any value already there.
 */
package com.velrotra.android.ui.memprofile.editsportprofile;

import androidx.lifecycle.ViewModelProvider;

public final class EditSportProfileFragmentMembersInjector {
  public static void injectViewModelFactory(EditSportProfileFragment instance,
                                            ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
