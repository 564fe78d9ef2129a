/*
 * Supplies EventsViewModel instances that need only the model cache. The cache provider is stored
 * and resolved again on each get() call, which builds a fresh view model through newInstance().
 */
package com.velrotra.android.ui.main.event;

import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EventsPresenterFactory implements Factory<EventsViewModel> {

    private final Provider<ModelCache<CacheEntity>> cache;

    public EventsPresenterFactory(Provider<ModelCache<CacheEntity>> cacheProvider
    ) {
        this.cache = cacheProvider;
    }

    public static EventsPresenterFactory create(Provider<ModelCache<CacheEntity>> cacheProvider
    ) {
        return new EventsPresenterFactory(cacheProvider);
    }

    public static EventsViewModel newInstance(Provider<ModelCache<CacheEntity>> cache
    ) {
        // A null provider fails here with a NullPointerException, not in the constructor.
        return new EventsViewModel(cache.get());
    }

    @Override
    public EventsViewModel get() {
        return newInstance(cache);
    }
}
