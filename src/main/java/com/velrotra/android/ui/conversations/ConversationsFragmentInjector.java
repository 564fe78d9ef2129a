package com.velrotra.android.ui.conversations;

import androidx.lifecycle.c0;

@SuppressWarnings("all")
public final class ConversationsFragmentInjector {
  /**
   * Overwrites any earlier factory on the fragment; null is stored as given.
   */
  public static void injectViewModelFactory(ConversationsFragment instance,
      c0.b viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
