/*
 * Produces AddVideoViewModel instances, not a repository, from providers of a Context, an
 * ApiService and an AppExecutors. The constructor and create store the three providers. get
 * forwards them to newInstance, which resolves each one and calls the view model constructor with
 * the Context first.
 */
package com.velrotra.android.ui.addeditvideo.di;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddEditVideoRepositoryFactory implements Factory<AddVideoViewModel> {
    private final Provider<Context> contextProvider;
    private final Provider<ApiService> apiServiceProvider;
    /**
     * Provider of the AppExecutors handed to the view model as its third argument.
     */
    private final Provider<AppExecutors> preferencesProvider;

    public AddEditVideoRepositoryFactory(Provider<Context> contextProvider,
                                         Provider<ApiService> apiServiceProvider,
                                         Provider<AppExecutors> preferencesProvider) {
        this.contextProvider = contextProvider;
        this.apiServiceProvider = apiServiceProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static AddEditVideoRepositoryFactory create(Provider<Context> contextProvider,
                                                       Provider<ApiService> apiServiceProvider,
                                                       Provider<AppExecutors> preferencesProvider) {
        return new AddEditVideoRepositoryFactory(contextProvider, apiServiceProvider, preferencesProvider);
    }

    public static AddVideoViewModel newInstance(Provider<Context> contextProvider,
                                                Provider<ApiService> apiServiceProvider,
                                                Provider<AppExecutors> preferencesProvider) {
        // Resolves the providers left to right, Context, then ApiService, then AppExecutors, on
        // every call; a failure in one provider stops the later ones from being asked.
        return new AddVideoViewModel(contextProvider.get(), apiServiceProvider.get(), preferencesProvider.get());
    }

    @Override
    public AddVideoViewModel get() {
        return newInstance(contextProvider, apiServiceProvider, preferencesProvider);
    }
}
