package com.velrotra.android.ui.schoolsportdetail.repository;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;

import f.a.c_2;

import h.a.a;

/**
 * Returns a fresh SportDetailViewModel on every get(). The three sources are kept, but the values
 * they yield are not.
 */
public final class SportDetailRepositoryFactory implements c_2<SportDetailViewModel> {
    private final a<ApiService> apiService;
    private final a<Context> context;
    private final a<AppExecutors> session;

    public SportDetailRepositoryFactory(a<ApiService> apiServiceProvider, a<Context> contextProvider, a<AppExecutors> sessionProvider) {
        this.apiService = apiServiceProvider;
        this.context = contextProvider;
        this.session = sessionProvider;
    }

    public static SportDetailRepositoryFactory create(a<ApiService> apiService, a<Context> context, a<AppExecutors> session) {
        return new SportDetailRepositoryFactory(apiService, context, session);
    }

    /**
     * Each source's get() runs once per call, in argument order: apiService, context, session. A
     * failure stops the ones after it.
     */
    public static SportDetailViewModel newInstance(a<ApiService> apiService, a<Context> context, a<AppExecutors> session) {
        return new SportDetailViewModel(apiService.get(), context.get(), session.get());
    }

    @Override
    public SportDetailViewModel get() {
        return newInstance(this.apiService, this.context, this.session);
    }
}
