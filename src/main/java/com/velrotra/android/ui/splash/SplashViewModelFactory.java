package com.velrotra.android.ui.splash;

import android.content.Context;

import com.velrotra.android.analytics.AnalyticsTracker2;
import com.velrotra.android.api.ApiService;
import com.velrotra.android.db.AppDb;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.callback.Logger;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;
import com.velrotra.android.util.PreferenceStore;

import f.a.c_2;

import h.a.a;

/**
 * Builds a new SplashViewModel on each get() from eight sources. The values those sources return
 * are not kept between calls.
 */
public final class SplashViewModelFactory implements c_2<SplashViewModel> {
    private final a<ApiService> apiService;
    private final a<AppDb> appDatabase;
    private final a<ModelCache<CacheEntity>> eventBus;
    private final a<AppExecutors> session;
    private final a<Context> context;
    /**
     * Field names differ from their types. appExecutors supplies a PreferenceStore,
     * preferenceStore a Logger, eventBus a ModelCache<CacheEntity>, session AppExecutors, and
     * networkMonitor AnalyticsTracker2. Wire them by type.
     */
    private final a<PreferenceStore> appExecutors;
    private final a<AnalyticsTracker2> networkMonitor;
    private final a<Logger> preferenceStore;

    public SplashViewModelFactory(a<ApiService> apiServiceProvider, a<AppDb> appDatabaseProvider, a<ModelCache<CacheEntity>> eventBusProvider, a<AppExecutors> sessionProvider, a<Context> contextProvider, a<PreferenceStore> appExecutorsProvider, a<AnalyticsTracker2> networkMonitorProvider, a<Logger> preferenceStoreProvider) {
        this.apiService = apiServiceProvider;
        this.appDatabase = appDatabaseProvider;
        this.eventBus = eventBusProvider;
        this.session = sessionProvider;
        this.context = contextProvider;
        this.appExecutors = appExecutorsProvider;
        this.networkMonitor = networkMonitorProvider;
        this.preferenceStore = preferenceStoreProvider;
    }

    public static SplashViewModelFactory create(a<ApiService> apiService, a<AppDb> appDatabase, a<ModelCache<CacheEntity>> eventBus, a<AppExecutors> session, a<Context> context, a<PreferenceStore> appExecutors, a<AnalyticsTracker2> networkMonitor, a<Logger> preferenceStore) {
        return new SplashViewModelFactory(apiService, appDatabase, eventBus, session, context, appExecutors, networkMonitor, preferenceStore);
    }

    /**
     * Sources are resolved in the SplashViewModel constructor's order, from apiService first to
     * the Logger last. If one throws, the rest are never called.
     */
    public static SplashViewModel newInstance(a<ApiService> apiService, a<AppDb> appDatabase, a<ModelCache<CacheEntity>> eventBus, a<AppExecutors> session, a<Context> context, a<PreferenceStore> appExecutors, a<AnalyticsTracker2> networkMonitor, a<Logger> preferenceStore) {
        return new SplashViewModel(apiService.get(), appDatabase.get(), eventBus.get(), session.get(), context.get(), appExecutors.get(), networkMonitor.get(), preferenceStore.get());
    }

    @Override
    public SplashViewModel get() {
        return newInstance(this.apiService, this.appDatabase, this.eventBus, this.session, this.context, this.appExecutors, this.networkMonitor, this.preferenceStore);
    }
}
