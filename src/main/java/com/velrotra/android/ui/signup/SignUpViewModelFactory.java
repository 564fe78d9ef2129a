/*
 * Builds SignUpViewModel objects for Dagger from seven providers: ApiService, PreferenceStore, a
 * ModelCache of CacheEntity, AppDb, AppExecutors, AnalyticsTracker2 and Context. The constructor
 * and create only store them. get hands the stored set to newInstance, which resolves each
 * provider and builds a new view model. Each field's declared type, not its name, tells which
 * dependency it carries; for instance, appExecutors holds the PreferenceStore provider.
 */
package com.velrotra.android.ui.signup;

import android.content.Context;

import com.velrotra.android.analytics.AnalyticsTracker2;
import com.velrotra.android.api.ApiService;
import com.velrotra.android.db.AppDb;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;
import com.velrotra.android.util.PreferenceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SignUpViewModelFactory implements Factory<SignUpViewModel> {
    private final Provider<ApiService> apiService;
    /**
     * Carries the PreferenceStore provider, which is second in every parameter list.
     */
    private final Provider<PreferenceStore> appExecutors;
    /**
     * Carries the ModelCache provider for CacheEntity values, which is third in every parameter
     * list.
     */
    private final Provider<ModelCache<CacheEntity>> eventBus;
    private final Provider<AppDb> appDatabase;
    private final Provider<AppExecutors> session;
    /**
     * Carries the AnalyticsTracker2 provider, which is sixth in every parameter list.
     */
    private final Provider<AnalyticsTracker2> networkMonitor;
    private final Provider<Context> context;

    public SignUpViewModelFactory(Provider<ApiService> apiServiceProvider, Provider<PreferenceStore> appExecutorsProvider, Provider<ModelCache<CacheEntity>> eventBusProvider, Provider<AppDb> appDatabaseProvider, Provider<AppExecutors> sessionProvider, Provider<AnalyticsTracker2> networkMonitorProvider, Provider<Context> contextProvider) {
        this.apiService = apiServiceProvider;
        this.appExecutors = appExecutorsProvider;
        this.eventBus = eventBusProvider;
        this.appDatabase = appDatabaseProvider;
        this.session = sessionProvider;
        this.networkMonitor = networkMonitorProvider;
        this.context = contextProvider;
    }

    public static SignUpViewModelFactory create(Provider<ApiService> apiService, Provider<PreferenceStore> appExecutors, Provider<ModelCache<CacheEntity>> eventBus, Provider<AppDb> appDatabase, Provider<AppExecutors> session, Provider<AnalyticsTracker2> networkMonitor, Provider<Context> context) {
        return new SignUpViewModelFactory(apiService, appExecutors, eventBus, appDatabase, session, networkMonitor, context);
    }

    public static SignUpViewModel newInstance(Provider<ApiService> apiService, Provider<PreferenceStore> appExecutors, Provider<ModelCache<CacheEntity>> eventBus, Provider<AppDb> appDatabase, Provider<AppExecutors> session, Provider<AnalyticsTracker2> networkMonitor, Provider<Context> context) {
        // The seven values are resolved left to right, in the same order as the parameters. If any
        // provider throws, the later ones are skipped and no view model is built.
        return new SignUpViewModel(apiService.get(), appExecutors.get(), eventBus.get(), appDatabase.get(), session.get(), networkMonitor.get(), context.get());
    }

    @Override
    public SignUpViewModel get() {
        return newInstance(this.apiService, this.appExecutors, this.eventBus, this.appDatabase, this.session, this.networkMonitor, this.context);
    }
}
