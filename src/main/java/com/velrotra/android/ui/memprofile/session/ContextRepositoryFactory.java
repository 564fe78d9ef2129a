/*
 * Builds AboutMeViewModel instances from just two providers, context and model cache.
 * Construction, directly or through create, only stores them. Each get goes through newInstance,
 * which calls both providers' get once, context first, and returns a new AboutMeViewModel.
 */
package com.velrotra.android.ui.memprofile.session;

import android.content.Context;

import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import javax.inject.Provider;

public final class ContextRepositoryFactory implements dagger.internal.Factory<AboutMeViewModel> {
    private final Provider<Context> context;

    private final Provider<ModelCache<CacheEntity>> store;

    public ContextRepositoryFactory(Provider<Context> context, Provider<ModelCache<CacheEntity>> store) {
        this.context = context;
        this.store = store;
    }

    @Override
    public AboutMeViewModel get() {
        return newInstance(context, store);
    }

    public static ContextRepositoryFactory create(Provider<Context> context, Provider<ModelCache<CacheEntity>> store) {
        return new ContextRepositoryFactory(context, store);
    }

    /**
     * A failure in either provider propagates, and no view model is made.
     */
    public static AboutMeViewModel newInstance(Provider<Context> context, Provider<ModelCache<CacheEntity>> store) {
        return new AboutMeViewModel(context.get(), store.get());
    }
}
