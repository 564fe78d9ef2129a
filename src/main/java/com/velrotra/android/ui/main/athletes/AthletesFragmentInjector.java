/*
 * Writes the supplied view model factory directly into an AthletesFragment's field, without
 * checking for null.
 */
package com.velrotra.android.ui.main.athletes;

import androidx.lifecycle.ViewModelProvider;

public final class AthletesFragmentInjector {

    public static void injectViewModelFactory(AthletesFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
