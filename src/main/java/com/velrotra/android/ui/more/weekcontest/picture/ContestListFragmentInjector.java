package com.velrotra.android.ui.more.weekcontest.picture;

import androidx.lifecycle.c0;

public final class ContestListFragmentInjector {
    /**
     * Sets the field on PictureContestFragment directly, replacing any earlier factory.
     */
    public static void injectViewModelFactory(PictureContestFragment instance, c0.b viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
