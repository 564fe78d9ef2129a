/*
 * Sets the view model factory on an InviteFriendFragment by assigning its field directly, without
 * any null check.
 */
package com.velrotra.android.ui.invitefriend.injection;

import androidx.lifecycle.ViewModelProvider;

public final class InviteFriendFragmentInjector {

  public static void injectViewModelFactory(InviteFriendFragment instance, ViewModelProvider.Factory
                                                viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
