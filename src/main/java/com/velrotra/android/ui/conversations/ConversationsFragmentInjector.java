/*
 * Writes the viewModelFactory field of a ConversationsFragment directly, overwriting any earlier
 * value.
 */
package com.velrotra.android.ui.conversations;

import androidx.lifecycle.ViewModelProvider;

@SuppressWarnings("all")
public final class ConversationsFragmentInjector {
  public static void injectViewModelFactory(ConversationsFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
