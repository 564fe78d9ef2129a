package com.velrotra.android.ui.schoolsportdetail.presenter;

import androidx.lifecycle.c0;

/**
 * Sets the rating fragment's factory field to the argument; null is not rejected.
 */
public final class PresenterFactoryInjector {
    public static void injectFactory(RatingFragment instance, c0.b modelFactory) {
        instance.viewModelFactory = modelFactory;
    }
}
