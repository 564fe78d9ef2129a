/*
 * Writes a ViewModelProvider.Factory into an AboutMeFragment's viewModelFactory field, replacing
 * any earlier value.
 */
package com.velrotra.android.ui.memprofile.session;

import androidx.lifecycle.ViewModelProvider;

public final class ViewModelFactoryInjector {
  public static void injectViewModelFactory(AboutMeFragment target, ViewModelProvider.Factory value) {
    target.viewModelFactory = value;
  }
}
