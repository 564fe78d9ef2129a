/*
 * Hands a view model factory to a SchoolSportReviewsFragment by writing it straight into the
 * fragment's viewModelFactory field.
 */
package com.velrotra.android.ui.schoolsportdetail.repository;

import androidx.lifecycle.ViewModelProvider;

public final class RepositoryFactoryInjector {
    public static void injectFactory(SchoolSportReviewsFragment instance, ViewModelProvider.Factory modelFactory) {
        instance.viewModelFactory = modelFactory;
    }
}
