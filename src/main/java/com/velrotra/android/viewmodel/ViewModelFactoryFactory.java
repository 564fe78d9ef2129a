package com.velrotra.android.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

import java.util.Map;

/**
 * Every get() call builds a new VelroTraViewModelFactory around whatever map the stored source returns at
 * that moment, so later changes to that source's result are picked up only by factories built
 * afterwards.
 */
public final class ViewModelFactoryFactory implements Factory<VelroTraViewModelFactory> {
    private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider;

    public ViewModelFactoryFactory(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider) {
        this.viewModelsProvider = viewModelsProvider;
    }

    public static ViewModelFactoryFactory create(
            Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider) {
        return new ViewModelFactoryFactory(viewModelsProvider);
    }

    public static VelroTraViewModelFactory newInstance(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsProvider) {
        return new VelroTraViewModelFactory(viewModelsProvider.get());
    }

    @Override
    public VelroTraViewModelFactory get() {
        return newInstance(viewModelsProvider);
    }
}
