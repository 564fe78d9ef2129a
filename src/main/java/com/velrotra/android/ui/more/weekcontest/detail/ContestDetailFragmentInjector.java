/*
 * Sets the viewModelFactory field of a WeekContestFragment directly, so that field cannot be
 * private.
 */
package com.velrotra.android.ui.more.weekcontest.detail;

import androidx.lifecycle.ViewModelProvider;

public final class ContestDetailFragmentInjector {
    public static void injectViewModelFactory(WeekContestFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
