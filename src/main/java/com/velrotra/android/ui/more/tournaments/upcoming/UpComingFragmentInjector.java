package com.velrotra.android.ui.more.tournaments.upcoming;

import androidx.lifecycle.c0;

public final class UpComingFragmentInjector {
    /**
     * Writes the fragment's field directly, replacing any factory it already held.
     */
    public static void injectViewModelFactory(UpComingFragment instance, c0.b viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
