/*
 * Supplies SchoolsViewModel instances for Dagger from an ApiService provider and a Context
 * provider, resolving both on every get() or newInstance call and returning a new view model each
 * time.
 */
package com.velrotra.android.ui.schools;

import android.content.Context;

import com.velrotra.android.api.ApiService;

public final class SchoolsViewModelFactory implements dagger.internal.Factory<SchoolsViewModel> {
    private final javax.inject.Provider<ApiService> apiService;
    private final javax.inject.Provider<Context> context;

    public SchoolsViewModelFactory(javax.inject.Provider<ApiService> apiService, javax.inject.Provider<Context> context) {
        this.apiService = apiService;
        this.context = context;
    }

    public static SchoolsViewModelFactory create(javax.inject.Provider<ApiService> apiService, javax.inject.Provider<Context> context) {
        return new SchoolsViewModelFactory(apiService, context);
    }

    public static SchoolsViewModel newInstance(javax.inject.Provider<ApiService> apiService, javax.inject.Provider<Context> context) {
        // Resolves the passed providers, api service before context, without needing a factory
        // instance.
        return new SchoolsViewModel(apiService.get(), context.get());
    }

    @Override
    public SchoolsViewModel get() {
        return new SchoolsViewModel(this.apiService.get(), this.context.get());
    }
}
