/*
 * Stores the given ViewModel factory in the MediaFragment's viewModelFactory field, unchecked,
 * replacing any prior value.
 */
package com.velrotra.android.ui.memprofile.media;

import androidx.lifecycle.ViewModelProvider;

public final class MediaFragmentMembersInjector {
  public static void injectViewModelFactory(MediaFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
