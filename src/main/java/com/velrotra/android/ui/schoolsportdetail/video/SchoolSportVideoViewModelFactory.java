/*
 * Builds SchoolSportVideoViewModel objects for Dagger from providers of ApiService, AppExecutors
 * and Context. get resolves the stored providers through newInstance and builds a new view model
 * on every call.
 */
package com.velrotra.android.ui.schoolsportdetail.video;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SchoolSportVideoViewModelFactory implements Factory<SchoolSportVideoViewModel> {
    private final Provider<ApiService> apiService;
    private final Provider<Context> context;
    private final Provider<AppExecutors> session;

    /**
     * Parameters run api service, session, context, which differs from the field order above.
     * create and newInstance use the same parameter order, so callers must follow it.
     */
    public SchoolSportVideoViewModelFactory(Provider<ApiService> apiServiceProvider, Provider<AppExecutors> sessionProvider, Provider<Context> contextProvider) {
        this.apiService = apiServiceProvider;
        this.session = sessionProvider;
        this.context = contextProvider;
    }

    public static SchoolSportVideoViewModelFactory create(Provider<ApiService> apiService, Provider<AppExecutors> session, Provider<Context> context) {
        return new SchoolSportVideoViewModelFactory(apiService, session, context);
    }

    public static SchoolSportVideoViewModel newInstance(Provider<ApiService> apiService, Provider<AppExecutors> session, Provider<Context> context) {
        // Values reach the view model constructor in that same order.
        return new SchoolSportVideoViewModel(apiService.get(), session.get(), context.get());
    }

    @Override
    public SchoolSportVideoViewModel get() {
        return newInstance(this.apiService, this.session, this.context);
    }
}
