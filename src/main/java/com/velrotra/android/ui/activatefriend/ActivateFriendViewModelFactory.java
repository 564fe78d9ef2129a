/*
 * Builds ActivateFriendViewModel instances for injection from two stored providers, resolving
 * nothing until a view model is requested. The constructor and create only keep the providers. get
 * hands them to newInstance, which pulls an ApiService and an AppExecutors and passes them to the
 * view model constructor in that order.
 */
package com.velrotra.android.ui.activatefriend;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivateFriendViewModelFactory implements Factory<ActivateFriendViewModel> {
    private final Provider<ApiService> apiServiceProvider;
    private final Provider<AppExecutors> preferencesProvider;

    public ActivateFriendViewModelFactory(Provider<ApiService> apiServiceProvider,
                                          Provider<AppExecutors> preferencesProvider) {
        this.apiServiceProvider = apiServiceProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static ActivateFriendViewModelFactory create(Provider<ApiService> apiServiceProvider,
                                                        Provider<AppExecutors> preferencesProvider) {
        return new ActivateFriendViewModelFactory(apiServiceProvider, preferencesProvider);
    }

    public static ActivateFriendViewModel newInstance(Provider<ApiService> apiServiceProvider,
                                                      Provider<AppExecutors> appHelperProvider) {
        // Java evaluates arguments left to right, so the ApiService is fetched before the
        // AppExecutors; whether each call yields a fresh object is up to the providers.
        return new ActivateFriendViewModel(apiServiceProvider.get(), appHelperProvider.get());
    }

    @Override
    public ActivateFriendViewModel get() {
        return newInstance(apiServiceProvider, preferencesProvider);
    }
}
