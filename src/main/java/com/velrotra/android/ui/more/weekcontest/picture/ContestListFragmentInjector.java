/*
 * Writes the given ViewModelProvider.Factory into a PictureContestFragment field, which therefore
 * cannot be private.
 */
package com.velrotra.android.ui.more.weekcontest.picture;

import androidx.lifecycle.ViewModelProvider;

public final class ContestListFragmentInjector {
    public static void injectViewModelFactory(PictureContestFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
