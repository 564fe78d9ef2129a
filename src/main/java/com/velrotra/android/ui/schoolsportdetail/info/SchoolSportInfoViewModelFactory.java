/*
 * Builds SchoolSportInfoViewModel objects for Dagger from three providers held as fields. The
 * constructor and create only store the providers. get delegates to newInstance, which pulls one
 * value from each provider and passes them in the order api service, context, session.
 */
package com.velrotra.android.ui.schoolsportdetail.info;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SchoolSportInfoViewModelFactory implements Factory<SchoolSportInfoViewModel> {
    private final Provider<ApiService> apiService;
    private final Provider<Context> context;
    private final Provider<AppExecutors> session;

    public SchoolSportInfoViewModelFactory(Provider<ApiService> apiServiceProvider, Provider<Context> contextProvider, Provider<AppExecutors> sessionProvider) {
        this.apiService = apiServiceProvider;
        this.context = contextProvider;
        this.session = sessionProvider;
    }

    public static SchoolSportInfoViewModelFactory create(Provider<ApiService> apiService, Provider<Context> context, Provider<AppExecutors> session) {
        return new SchoolSportInfoViewModelFactory(apiService, context, session);
    }

    public static SchoolSportInfoViewModel newInstance(Provider<ApiService> apiService, Provider<Context> context, Provider<AppExecutors> session) {
        // Java evaluates arguments left to right, so if one provider throws, the later ones are
        // never asked and no view model is built.
        return new SchoolSportInfoViewModel(apiService.get(), context.get(), session.get());
    }

    @Override
    public SchoolSportInfoViewModel get() {
        return newInstance(this.apiService, this.context, this.session);
    }
}
