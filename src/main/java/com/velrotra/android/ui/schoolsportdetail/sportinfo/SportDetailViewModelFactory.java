/*
 * Builds view models of the SchoolSportInfoViewModel type found in this package, since none is
 * imported, from providers of ApiService, Context and AppExecutors. get hands the stored providers
 * to newInstance, which resolves each one and constructs a new instance.
 */
package com.velrotra.android.ui.schoolsportdetail.sportinfo;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SportDetailViewModelFactory implements Factory<SchoolSportInfoViewModel> {
    private final Provider<ApiService> apiService;
    private final Provider<Context> context;
    private final Provider<AppExecutors> session;

    public SportDetailViewModelFactory(Provider<ApiService> apiServiceProvider, Provider<Context> contextProvider, Provider<AppExecutors> sessionProvider) {
        this.apiService = apiServiceProvider;
        this.context = contextProvider;
        this.session = sessionProvider;
    }

    public static SportDetailViewModelFactory create(Provider<ApiService> apiService, Provider<Context> context, Provider<AppExecutors> session) {
        return new SportDetailViewModelFactory(apiService, context, session);
    }

    public static SchoolSportInfoViewModel newInstance(Provider<ApiService> apiService, Provider<Context> context, Provider<AppExecutors> session) {
        // Nothing is cached between calls, so two get calls give two separate view model objects,
        // each built from whatever the providers return at that moment.
        return new SchoolSportInfoViewModel(apiService.get(), context.get(), session.get());
    }

    @Override
    public SchoolSportInfoViewModel get() {
        return newInstance(this.apiService, this.context, this.session);
    }
}
