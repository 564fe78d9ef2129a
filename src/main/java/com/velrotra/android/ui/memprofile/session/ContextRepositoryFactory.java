package com.velrotra.android.ui.memprofile.session;

import android.content.Context;

import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import h.a.a;

/**
 * Despite its name, builds AboutMeViewModel, one per get(), from just a context and the model
 * cache; no API or executors are involved.
 */
public final class ContextRepositoryFactory implements f.a.c_2<AboutMeViewModel> {
    private final a<Context> context;

    private final a<ModelCache<CacheEntity>> store;

    public ContextRepositoryFactory(a<Context> context, a<ModelCache<CacheEntity>> store) {
        this.context = context;
        this.store = store;
    }

    @Override
    public AboutMeViewModel get() {
        return newInstance(context, store);
    }

    public static ContextRepositoryFactory create(a<Context> context, a<ModelCache<CacheEntity>> store) {
        return new ContextRepositoryFactory(context, store);
    }

    public static AboutMeViewModel newInstance(a<Context> context, a<ModelCache<CacheEntity>> store) {
        return new AboutMeViewModel(context.get(), store.get());
    }
}
