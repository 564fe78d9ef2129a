/*
 * Writes the given view model factory into a SearchTeamFragment's viewModelFactory field, with no
 * null check.
 */
package com.velrotra.android.ui.searchteamdialog;

import androidx.lifecycle.ViewModelProvider;

public final class SearchTeamInjector {
    public static void injectFactory(SearchTeamFragment instance, ViewModelProvider.Factory modelFactory) {
        instance.viewModelFactory = modelFactory;
    }
}
