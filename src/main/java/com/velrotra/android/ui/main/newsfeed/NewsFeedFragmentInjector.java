package com.velrotra.android.ui.main.newsfeed;

import androidx.lifecycle.c0;

/**
 * Injection provider class for NewsFeedFragment
 */
public final class NewsFeedFragmentInjector {

  /**
   * Assigns the field directly, so viewModelFactory must not be private.
   */
  public static void injectViewModelFactory(NewsFeedFragment fragment,
      c0.b viewModelFactory) {
    fragment.viewModelFactory = viewModelFactory;
  }

}
