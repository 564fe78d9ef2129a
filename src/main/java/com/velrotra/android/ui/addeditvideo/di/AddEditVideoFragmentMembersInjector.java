/*
 * Assigns a ViewModelProvider.Factory directly into the viewModelFactory field of an existing
 * AddVideoDialog, so that field cannot be private.
 */
package com.velrotra.android.ui.addeditvideo.di;

import androidx.lifecycle.ViewModelProvider;

public final class AddEditVideoFragmentMembersInjector {

    public static void injectViewModelFactory(AddVideoDialog instance,
                                              ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

}
