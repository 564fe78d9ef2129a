/*
 * Hands a view model factory to a SchoolSportInfoFragment by writing it straight into the
 * fragment's viewModelFactory field.
 */
package com.velrotra.android.ui.schoolsportdetail.info;

import androidx.lifecycle.ViewModelProvider;

public final class SchoolSportInfoInjector {
    public static void injectFactory(SchoolSportInfoFragment instance, ViewModelProvider.Factory modelFactory) {
        instance.viewModelFactory = modelFactory;
    }
}
