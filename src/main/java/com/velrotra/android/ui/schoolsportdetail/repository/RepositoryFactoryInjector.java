package com.velrotra.android.ui.schoolsportdetail.repository;

import androidx.lifecycle.c0;

/**
 * Writes the given factory straight into the fragment's field; null is stored unchecked.
 */
public final class RepositoryFactoryInjector {
    public static void injectFactory(SchoolSportReviewsFragment instance, c0.b modelFactory) {
        instance.viewModelFactory = modelFactory;
    }
}
