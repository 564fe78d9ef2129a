/*
 * Assigns the given factory to a TeamBasicInfoFragment's viewModelFactory field. Calling it again
 * overwrites the earlier value.
 */
package com.velrotra.android.ui.teamprofile.info;

import androidx.lifecycle.ViewModelProvider;

public final class RosterInjector {
  public static void injectViewModelFactory(TeamBasicInfoFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
