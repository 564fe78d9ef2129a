package com.velrotra.android.viewmodel;

import androidx.lifecycle.b0;

import dagger.internal.Factory;

import javax.inject.Provider;

import java.util.Map;

/**
 * Every get() call builds a new ViewModelFactory around whatever map the stored source returns at
 * that moment, so later changes to that source's result are picked up only by factories built
 * afterwards.
 */
public final class ViewModelFactoryFactory implements Factory<ViewModelFactory> {
    private final Provider<Map<Class<? extends b0>, Provider<b0>>> viewModelsProvider;

    public ViewModelFactoryFactory(Provider<Map<Class<? extends b0>, Provider<b0>>> viewModelsProvider) {
        this.viewModelsProvider = viewModelsProvider;
    }

    public static ViewModelFactoryFactory create(
            Provider<Map<Class<? extends b0>, Provider<b0>>> viewModelsProvider) {
        return new ViewModelFactoryFactory(viewModelsProvider);
    }

    public static ViewModelFactory newInstance(Provider<Map<Class<? extends b0>, Provider<b0>>> viewModelsProvider) {
        return new ViewModelFactory(viewModelsProvider.get());
    }

    @Override
    public ViewModelFactory get() {
        return newInstance(viewModelsProvider);
    }
}
