package com.velrotra.android.ui.more.weekcontest.detail;

import androidx.lifecycle.c0;

public final class ContestDetailFragmentInjector {
    /**
     * Assigns straight to WeekContestFragment's field, replacing any factory already there.
     */
    public static void injectViewModelFactory(WeekContestFragment instance, c0.b viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
