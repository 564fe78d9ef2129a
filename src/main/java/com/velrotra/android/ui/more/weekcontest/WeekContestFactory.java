/*
 * Creates WeekContestViewModel instances for Dagger from a CacheEntity ModelCache provider and an
 * AppDb provider, resolving both on every get() or newInstance call. It takes no ApiService, and
 * the cache provider comes first in every signature, matching the view model constructor.
 */
package com.velrotra.android.ui.more.weekcontest;

import com.velrotra.android.db.AppDb;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import dagger.internal.Factory;

public final class WeekContestFactory implements Factory<WeekContestViewModel> {
    private final javax.inject.Provider<AppDb> appDb;
    private final javax.inject.Provider<ModelCache<CacheEntity>> repository;

    public WeekContestFactory(javax.inject.Provider<ModelCache<CacheEntity>> repository, javax.inject.Provider<AppDb> appDb) {
        this.repository = repository;
        this.appDb = appDb;
    }

    public static WeekContestFactory create(javax.inject.Provider<ModelCache<CacheEntity>> repository, javax.inject.Provider<AppDb> appDb) {
        return new WeekContestFactory(repository, appDb);
    }

    public static WeekContestViewModel newInstance(javax.inject.Provider<ModelCache<CacheEntity>> repository, javax.inject.Provider<AppDb> appDb) {
        return new WeekContestViewModel(repository.get(), appDb.get());
    }

    @Override
    public WeekContestViewModel get() {
        // Cache is resolved before the database; each call yields a new view model.
        return new WeekContestViewModel(this.repository.get(), this.appDb.get());
    }
}
