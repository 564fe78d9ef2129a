/*
 * Writes the given view model factory into a SchoolSportVideoFragment's viewModelFactory field,
 * with no null check.
 */
package com.velrotra.android.ui.schoolsportdetail.video;

import androidx.lifecycle.ViewModelProvider;

public final class SchoolSportVideoInjector {
    public static void injectFactory(SchoolSportVideoFragment instance, ViewModelProvider.Factory modelFactory) {
        instance.viewModelFactory = modelFactory;
    }
}
