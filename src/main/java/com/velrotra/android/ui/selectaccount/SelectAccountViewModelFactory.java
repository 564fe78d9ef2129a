package com.velrotra.android.ui.selectaccount;

import android.content.Context;

import com.velrotra.android.api.ApiService;

import f.a.c_2;

import h.a.a;

/**
 * Builds a new SelectAccTypeViewModel per get() from an ApiService and a Context. No AppExecutors
 * is involved.
 */
public final class SelectAccountViewModelFactory implements c_2<SelectAccTypeViewModel> {
    private final a<ApiService> apiService;
    private final a<Context> context;

    public SelectAccountViewModelFactory(a<ApiService> apiServiceProvider, a<Context> contextProvider) {
        this.apiService = apiServiceProvider;
        this.context = contextProvider;
    }

    public static SelectAccountViewModelFactory create(a<ApiService> apiService, a<Context> context) {
        return new SelectAccountViewModelFactory(apiService, context);
    }

    /**
     * ApiService is resolved before Context, and both are resolved anew on each call.
     */
    public static SelectAccTypeViewModel newInstance(a<ApiService> apiService, a<Context> context) {
        return new SelectAccTypeViewModel(apiService.get(), context.get());
    }

    @Override
    public SelectAccTypeViewModel get() {
        return newInstance(this.apiService, this.context);
    }
}
