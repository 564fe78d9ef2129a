package com.velrotra.android.ui.activatefriend;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;

import f.a.c_2;

import h.a.a;

/**
 * Each get() call builds a new ActivateFriendViewModel, calling get() again on both stored sources
 * rather than reusing earlier results.
 */
public final class ActivateFriendViewModelFactory implements c_2<ActivateFriendViewModel> {
    private final a<ApiService> apiServiceProvider;
    private final a<AppExecutors> preferencesProvider;

    public ActivateFriendViewModelFactory(a<ApiService> apiServiceProvider,
                                          a<AppExecutors> preferencesProvider) {
        this.apiServiceProvider = apiServiceProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static ActivateFriendViewModelFactory create(a<ApiService> apiServiceProvider,
                                                        a<AppExecutors> preferencesProvider) {
        return new ActivateFriendViewModelFactory(apiServiceProvider, preferencesProvider);
    }

    /**
     * The argument order must match the view model constructor: the ApiService goes first, then
     * the AppExecutors.
     */
    public static ActivateFriendViewModel newInstance(a<ApiService> apiServiceProvider,
                                                      a<AppExecutors> appHelperProvider) {
        return new ActivateFriendViewModel(apiServiceProvider.get(), appHelperProvider.get());
    }

    @Override
    public ActivateFriendViewModel get() {
        return newInstance(apiServiceProvider, preferencesProvider);
    }
}
