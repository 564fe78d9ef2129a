/*
 * Builds SplashViewModel objects for Dagger from eight providers: ApiService, AppDb, a ModelCache
 * of CacheEntity, AppExecutors, Context, PreferenceStore, AnalyticsTracker2 and Logger. The
 * constructor and create only keep them. get passes them to newInstance, which resolves each one
 * and constructs a new view model per call. The parameter order here differs from
 * SignUpViewModelFactory, so argument lists cannot be copied between the two.
 */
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

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashViewModelFactory implements Factory<SplashViewModel> {
    private final Provider<ApiService> apiService;
    private final Provider<AppDb> appDatabase;
    /**
     * Carries the ModelCache provider for CacheEntity values, which is third in every parameter
     * list.
     */
    private final Provider<ModelCache<CacheEntity>> eventBus;
    private final Provider<AppExecutors> session;
    private final Provider<Context> context;
    /**
     * Carries the PreferenceStore provider, which is sixth in every parameter list.
     */
    private final Provider<PreferenceStore> appExecutors;
    /**
     * Carries the AnalyticsTracker2 provider, which is seventh in every parameter list.
     */
    private final Provider<AnalyticsTracker2> networkMonitor;
    /**
     * Carries the Logger provider, which is last in every parameter list.
     */
    private final Provider<Logger> preferenceStore;

    public SplashViewModelFactory(Provider<ApiService> apiServiceProvider, Provider<AppDb> appDatabaseProvider, Provider<ModelCache<CacheEntity>> eventBusProvider, Provider<AppExecutors> sessionProvider, Provider<Context> contextProvider, Provider<PreferenceStore> appExecutorsProvider, Provider<AnalyticsTracker2> networkMonitorProvider, Provider<Logger> preferenceStoreProvider) {
        this.apiService = apiServiceProvider;
        this.appDatabase = appDatabaseProvider;
        this.eventBus = eventBusProvider;
        this.session = sessionProvider;
        this.context = contextProvider;
        this.appExecutors = appExecutorsProvider;
        this.networkMonitor = networkMonitorProvider;
        this.preferenceStore = preferenceStoreProvider;
    }

    public static SplashViewModelFactory create(Provider<ApiService> apiService, Provider<AppDb> appDatabase, Provider<ModelCache<CacheEntity>> eventBus, Provider<AppExecutors> session, Provider<Context> context, Provider<PreferenceStore> appExecutors, Provider<AnalyticsTracker2> networkMonitor, Provider<Logger> preferenceStore) {
        return new SplashViewModelFactory(apiService, appDatabase, eventBus, session, context, appExecutors, networkMonitor, preferenceStore);
    }

    public static SplashViewModel newInstance(Provider<ApiService> apiService, Provider<AppDb> appDatabase, Provider<ModelCache<CacheEntity>> eventBus, Provider<AppExecutors> session, Provider<Context> context, Provider<PreferenceStore> appExecutors, Provider<AnalyticsTracker2> networkMonitor, Provider<Logger> preferenceStore) {
        // Providers are resolved left to right in parameter order, and a throw from any of them
        // stops the rest. The view model constructor must take the eight values in exactly this
        // order.
        return new SplashViewModel(apiService.get(), appDatabase.get(), eventBus.get(), session.get(), context.get(), appExecutors.get(), networkMonitor.get(), preferenceStore.get());
    }

    @Override
    public SplashViewModel get() {
        return newInstance(this.apiService, this.appDatabase, this.eventBus, this.session, this.context, this.appExecutors, this.networkMonitor, this.preferenceStore);
    }
}
