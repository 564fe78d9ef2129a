package com.velrotra.android.ui.althletefilter.factory;

import androidx.lifecycle.c0;

/**
 * Stores the given factory on the MeasurableFilterDialogFragment's viewModelFactory field, with no
 * null check.
 */
public final class AthleteFilterFragmentMembersInjector {

    public static void injectViewModelFactory(MeasurableFilterDialogFragment instance,
                                              c0.b viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
