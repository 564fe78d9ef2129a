/*
 * Writes the given factory into a NewsFeedFragment's viewModelFactory field and stores whatever is
 * passed, null included.
 */
package com.velrotra.android.ui.main.newsfeed;

import androidx.lifecycle.ViewModelProvider;

/**
 * Injection provider class for NewsFeedFragment
 */
public final class NewsFeedFragmentInjector {

  public static void injectViewModelFactory(NewsFeedFragment fragment,
      ViewModelProvider.Factory viewModelFactory) {
    fragment.viewModelFactory = viewModelFactory;
  }

}
