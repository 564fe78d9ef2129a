package com.velrotra.android.ui.more.weekcontest;

import com.velrotra.android.db.AppDb;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import f.a.c_2;

/**
 * Repository comes before appDb in every signature here, the same order the WeekContestViewModel
 * constructor takes.
 */
public final class WeekContestFactory implements c_2<WeekContestViewModel> {
    private final h.a.a<AppDb> appDb;
    private final h.a.a<ModelCache<CacheEntity>> repository;

    public WeekContestFactory(h.a.a<ModelCache<CacheEntity>> repository, h.a.a<AppDb> appDb) {
        this.repository = repository;
        this.appDb = appDb;
    }

    public static WeekContestFactory create(h.a.a<ModelCache<CacheEntity>> repository, h.a.a<AppDb> appDb) {
        return new WeekContestFactory(repository, appDb);
    }

    public static WeekContestViewModel newInstance(h.a.a<ModelCache<CacheEntity>> repository, h.a.a<AppDb> appDb) {
        return new WeekContestViewModel(repository.get(), appDb.get());
    }

    @Override
    public WeekContestViewModel get() {
        return new WeekContestViewModel(this.repository.get(), this.appDb.get());
    }
}
