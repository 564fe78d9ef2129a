/*
 * Writes the given factory to a TeamVideosFragment's viewModelFactory field, replacing any
 * previously set factory.
 */
package com.velrotra.android.ui.teamprofile.videos;

import androidx.lifecycle.ViewModelProvider;

public final class MediaInjector {
  public static void injectViewModelFactory(TeamVideosFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
