/*
 * Writes the given view model factory into a SchoolSportInfoFragment2's viewModelFactory field,
 * replacing any value already there.
 */
package com.velrotra.android.ui.schoolsportdetail.sportinfo;

import androidx.lifecycle.ViewModelProvider;

public final class ViewModelFactoryInjector {
    public static void injectFactory(SchoolSportInfoFragment2 instance, ViewModelProvider.Factory modelFactory) {
        instance.viewModelFactory = modelFactory;
    }
}
