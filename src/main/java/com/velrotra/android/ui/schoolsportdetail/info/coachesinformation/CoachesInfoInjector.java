/*
 * Hands a view model factory to a CoachesInfoFragment by writing it straight into the fragment's
 * package-visible viewModelFactory field.
 */
package com.velrotra.android.ui.schoolsportdetail.info.coachesinformation;

import androidx.lifecycle.ViewModelProvider;

public final class CoachesInfoInjector {
    public static void injectFactory(CoachesInfoFragment instance, ViewModelProvider.Factory modelFactory) {
        instance.viewModelFactory = modelFactory;
    }
}
