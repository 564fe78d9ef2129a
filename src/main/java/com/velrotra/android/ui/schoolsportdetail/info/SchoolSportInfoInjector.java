package com.velrotra.android.ui.schoolsportdetail.info;

import androidx.lifecycle.c0;

/**
 * Assigns the passed factory to the fragment field directly, with no null check.
 */
public final class SchoolSportInfoInjector {
    public static void injectFactory(SchoolSportInfoFragment instance, c0.b modelFactory) {
        instance.viewModelFactory = modelFactory;
    }
}
