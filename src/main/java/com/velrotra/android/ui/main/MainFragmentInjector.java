/*
 * Gives a MainFragment its view model factory by writing the field directly, with no null check.
 */
package com.velrotra.android.ui.main;

import androidx.lifecycle.ViewModelProvider;

public final class MainFragmentInjector {

    public static void injectViewModelFactory(MainFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
