package com.velrotra.android.ui.addeditvideo.di;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;

import f.a.c_2;

import h.a.a;

/**
 * This produces AddVideoViewModel instances, a new one on every get() call. Each call also calls
 * get() on the Context, ApiService and AppExecutors sources.
 */
public final class AddEditVideoRepositoryFactory implements c_2<AddVideoViewModel> {
    private final a<Context> contextProvider;
    private final a<ApiService> apiServiceProvider;
    private final a<AppExecutors> preferencesProvider;

    public AddEditVideoRepositoryFactory(a<Context> contextProvider,
                                         a<ApiService> apiServiceProvider,
                                         a<AppExecutors> preferencesProvider) {
        this.contextProvider = contextProvider;
        this.apiServiceProvider = apiServiceProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static AddEditVideoRepositoryFactory create(a<Context> contextProvider,
                                                       a<ApiService> apiServiceProvider,
                                                       a<AppExecutors> preferencesProvider) {
        return new AddEditVideoRepositoryFactory(contextProvider, apiServiceProvider, preferencesProvider);
    }

    /**
     * Context is read first, then ApiService, then AppExecutors. Arguments are evaluated left to
     * right, so a failing get() leaves the later sources unread.
     */
    public static AddVideoViewModel newInstance(a<Context> contextProvider,
                                                a<ApiService> apiServiceProvider,
                                                a<AppExecutors> preferencesProvider) {
        return new AddVideoViewModel(contextProvider.get(), apiServiceProvider.get(), preferencesProvider.get());
    }

    @Override
    public AddVideoViewModel get() {
        return newInstance(contextProvider, apiServiceProvider, preferencesProvider);
    }
}
