/*
 * Assigns a ViewModelProvider.Factory directly to a field of UpComingFragment, so that field
 * cannot be private.
 */
package com.velrotra.android.ui.more.tournaments.upcoming;

import androidx.lifecycle.ViewModelProvider;

public final class UpComingFragmentInjector {
    public static void injectViewModelFactory(UpComingFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
