package com.velrotra.android.ui.memprofile.media;

import androidx.lifecycle.c0;

public final class MediaFragmentMembersInjector {
  /**
   * Overwrites the fragment's factory field, null included; the field must be visible to this
   * package.
   */
  public static void injectViewModelFactory(MediaFragment instance, c0.b viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
