/*
 * Hands a view model factory to a RatingFragment by writing it straight into the fragment's
 * viewModelFactory field.
 */
package com.velrotra.android.ui.schoolsportdetail.presenter;

import androidx.lifecycle.ViewModelProvider;

public final class PresenterFactoryInjector {
    public static void injectFactory(RatingFragment instance, ViewModelProvider.Factory modelFactory) {
        instance.viewModelFactory = modelFactory;
    }
}
