package com.velrotra.android.viewmodel;

import androidx.lifecycle.b0;

import f.a.c_2;

import h.a.a;

import java.util.Map;

/**
 * Every get() call builds a new ViewModelFactory around whatever map the stored source returns at
 * that moment, so later changes to that source's result are picked up only by factories built
 * afterwards.
 */
public final class ViewModelFactoryFactory implements c_2<ViewModelFactory> {
    private final a<Map<Class<? extends b0>, a<b0>>> viewModelsProvider;

    public ViewModelFactoryFactory(a<Map<Class<? extends b0>, a<b0>>> viewModelsProvider) {
        this.viewModelsProvider = viewModelsProvider;
    }

    public static ViewModelFactoryFactory create(
            a<Map<Class<? extends b0>, a<b0>>> viewModelsProvider) {
        return new ViewModelFactoryFactory(viewModelsProvider);
    }

    public static ViewModelFactory newInstance(a<Map<Class<? extends b0>, a<b0>>> viewModelsProvider) {
        return new ViewModelFactory(viewModelsProvider.get());
    }

    @Override
    public ViewModelFactory get() {
        return newInstance(viewModelsProvider);
    }
}
