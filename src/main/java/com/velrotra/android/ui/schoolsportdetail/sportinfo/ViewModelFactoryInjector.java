package com.velrotra.android.ui.schoolsportdetail.sportinfo;

import androidx.lifecycle.c0;

/**
 * Copies the view model factory into the fragment's field as given, null included.
 */
public final class ViewModelFactoryInjector {
    public static void injectFactory(SchoolSportInfoFragment2 instance, c0.b modelFactory) {
        instance.viewModelFactory = modelFactory;
    }
}
