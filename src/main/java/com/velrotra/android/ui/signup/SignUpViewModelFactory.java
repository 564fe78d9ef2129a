package com.velrotra.android.ui.signup;

import android.content.Context;

import com.velrotra.android.analytics.AnalyticsTracker2;
import com.velrotra.android.api.ApiService;
import com.velrotra.android.db.AppDb;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;
import com.velrotra.android.util.PreferenceStore;

import f.a.c_2;

import h.a.a;

/**
 * Supplies SignUpViewModel's seven dependencies. Each get() resolves all seven again and returns a
 * new instance.
 */
public final class SignUpViewModelFactory implements c_2<SignUpViewModel> {
    private final a<ApiService> apiService;
    /**
     * Read each field by its type, not its name: appExecutors yields a PreferenceStore, eventBus a
     * ModelCache<CacheEntity>, session AppExecutors, and networkMonitor AnalyticsTracker2.
     */
    private final a<PreferenceStore> appExecutors;
    private final a<ModelCache<CacheEntity>> eventBus;
    private final a<AppDb> appDatabase;
    private final a<AppExecutors> session;
    private final a<AnalyticsTracker2> networkMonitor;
    private final a<Context> context;

    public SignUpViewModelFactory(a<ApiService> apiServiceProvider, a<PreferenceStore> appExecutorsProvider, a<ModelCache<CacheEntity>> eventBusProvider, a<AppDb> appDatabaseProvider, a<AppExecutors> sessionProvider, a<AnalyticsTracker2> networkMonitorProvider, a<Context> contextProvider) {
        this.apiService = apiServiceProvider;
        this.appExecutors = appExecutorsProvider;
        this.eventBus = eventBusProvider;
        this.appDatabase = appDatabaseProvider;
        this.session = sessionProvider;
        this.networkMonitor = networkMonitorProvider;
        this.context = contextProvider;
    }

    public static SignUpViewModelFactory create(a<ApiService> apiService, a<PreferenceStore> appExecutors, a<ModelCache<CacheEntity>> eventBus, a<AppDb> appDatabase, a<AppExecutors> session, a<AnalyticsTracker2> networkMonitor, a<Context> context) {
        return new SignUpViewModelFactory(apiService, appExecutors, eventBus, appDatabase, session, networkMonitor, context);
    }

    /**
     * Arguments resolve left to right in the SignUpViewModel constructor's order. A source that
     * throws stops every later source from being asked.
     */
    public static SignUpViewModel newInstance(a<ApiService> apiService, a<PreferenceStore> appExecutors, a<ModelCache<CacheEntity>> eventBus, a<AppDb> appDatabase, a<AppExecutors> session, a<AnalyticsTracker2> networkMonitor, a<Context> context) {
        return new SignUpViewModel(apiService.get(), appExecutors.get(), eventBus.get(), appDatabase.get(), session.get(), networkMonitor.get(), context.get());
    }

    @Override
    public SignUpViewModel get() {
        return newInstance(this.apiService, this.appExecutors, this.eventBus, this.appDatabase, this.session, this.networkMonitor, this.context);
    }
}
