package com.velrotra.android.ui.addeditvideo.di;

import androidx.lifecycle.c0;

/**
 * Stores the given factory on the AddVideoDialog's viewModelFactory field as passed, with no null
 * check.
 */
public final class AddEditVideoFragmentMembersInjector {

    public static void injectViewModelFactory(AddVideoDialog instance,
                                              c0.b viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

}
