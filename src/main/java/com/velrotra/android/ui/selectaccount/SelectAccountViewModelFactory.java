/*
 * Builds SelectAccTypeViewModel objects for Dagger from an ApiService provider and a Context
 * provider. get passes the stored providers to newInstance, which resolves both and constructs a
 * new view model on each call.
 */
package com.velrotra.android.ui.selectaccount;

import android.content.Context;

import com.velrotra.android.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelectAccountViewModelFactory implements Factory<SelectAccTypeViewModel> {
    private final Provider<ApiService> apiService;
    private final Provider<Context> context;

    public SelectAccountViewModelFactory(Provider<ApiService> apiServiceProvider, Provider<Context> contextProvider) {
        this.apiService = apiServiceProvider;
        this.context = contextProvider;
    }

    public static SelectAccountViewModelFactory create(Provider<ApiService> apiService, Provider<Context> context) {
        return new SelectAccountViewModelFactory(apiService, context);
    }

    public static SelectAccTypeViewModel newInstance(Provider<ApiService> apiService, Provider<Context> context) {
        // The api service comes first and the context second, which matches the order of the view
        // model constructor's parameters.
        return new SelectAccTypeViewModel(apiService.get(), context.get());
    }

    @Override
    public SelectAccTypeViewModel get() {
        return newInstance(this.apiService, this.context);
    }
}
