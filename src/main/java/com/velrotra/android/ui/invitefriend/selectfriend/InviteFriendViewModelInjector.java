/*
 * Assigns the given view model factory straight to a SelectFriendFragment's field, with no null
 * check on either argument.
 */
package com.velrotra.android.ui.invitefriend.selectfriend;

import androidx.lifecycle.ViewModelProvider;

public final class InviteFriendViewModelInjector {

  public static void injectViewModelFactory(SelectFriendFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
