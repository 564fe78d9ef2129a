package com.velrotra.android.ui.searchteamdialog;

import androidx.lifecycle.c0;

/**
 * Stores the passed factory on the search fragment with no null check.
 */
public final class SearchTeamInjector {
    public static void injectFactory(SearchTeamFragment instance, c0.b modelFactory) {
        instance.viewModelFactory = modelFactory;
    }
}
