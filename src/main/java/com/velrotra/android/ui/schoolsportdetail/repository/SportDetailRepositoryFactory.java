/*
 * Builds SportDetailViewModel objects for Dagger from three providers. The static create mirrors
 * the constructor. The static newInstance lets callers build a view model from providers without
 * holding a factory, and get simply feeds the stored providers into newInstance.
 */
package com.velrotra.android.ui.schoolsportdetail.repository;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SportDetailRepositoryFactory implements Factory<SportDetailViewModel> {
    private final Provider<ApiService> apiService;
    private final Provider<Context> context;
    private final Provider<AppExecutors> session;

    public SportDetailRepositoryFactory(Provider<ApiService> apiServiceProvider, Provider<Context> contextProvider, Provider<AppExecutors> sessionProvider) {
        this.apiService = apiServiceProvider;
        this.context = contextProvider;
        this.session = sessionProvider;
    }

    public static SportDetailRepositoryFactory create(Provider<ApiService> apiService, Provider<Context> context, Provider<AppExecutors> session) {
        return new SportDetailRepositoryFactory(apiService, context, session);
    }

    public static SportDetailViewModel newInstance(Provider<ApiService> apiService, Provider<Context> context, Provider<AppExecutors> session) {
        // Each provider is asked once per call, left to right. A throw from one stops the rest,
        // and no view model is returned.
        return new SportDetailViewModel(apiService.get(), context.get(), session.get());
    }

    @Override
    public SportDetailViewModel get() {
        return newInstance(this.apiService, this.context, this.session);
    }
}
