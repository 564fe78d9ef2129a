/*
 * Assigns a ViewModelProvider.Factory directly into the viewModelFactory field of an existing
 * MeasurableFilterDialogFragment, so that field cannot be private.
 */
package com.velrotra.android.ui.althletefilter.factory;

import androidx.lifecycle.ViewModelProvider;

public final class AthleteFilterFragmentMembersInjector {

    public static void injectViewModelFactory(MeasurableFilterDialogFragment instance,
                                              ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
