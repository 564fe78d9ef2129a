/*
 * Builds RatingViewModel objects for Dagger from providers of ApiService, Context and
 * AppExecutors. The constructor and create only keep the providers, so nothing is resolved until
 * get runs. Each get call resolves the providers again and builds a new RatingViewModel.
 */
package com.velrotra.android.ui.schoolsportdetail.presenter;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SportDetailPresenterFactory implements Factory<RatingViewModel> {
    private final Provider<ApiService> apiService;
    private final Provider<Context> context;
    private final Provider<AppExecutors> session;

    public SportDetailPresenterFactory(Provider<ApiService> apiServiceProvider, Provider<Context> contextProvider, Provider<AppExecutors> sessionProvider) {
        this.apiService = apiServiceProvider;
        this.context = contextProvider;
        this.session = sessionProvider;
    }

    public static SportDetailPresenterFactory create(Provider<ApiService> apiService, Provider<Context> context, Provider<AppExecutors> session) {
        return new SportDetailPresenterFactory(apiService, context, session);
    }

    public static RatingViewModel newInstance(Provider<ApiService> apiService, Provider<Context> context, Provider<AppExecutors> session) {
        // Values go to the RatingViewModel constructor in the order api service, context, session,
        // which is the same order the fields, the constructor and create use.
        return new RatingViewModel(apiService.get(), context.get(), session.get());
    }

    @Override
    public RatingViewModel get() {
        return newInstance(this.apiService, this.context, this.session);
    }
}
