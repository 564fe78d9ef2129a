/*
 * Supplies InviteFriendViewModel instances for injection. The two providers are stored at
 * construction and only resolved when get() runs, which produces a fresh view model on each call.
 */
package com.velrotra.android.ui.invitefriend.injection;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InviteFriendFactory implements Factory<InviteFriendViewModel> {

    private final Provider<ApiService> apiService;
    private final Provider<AppExecutors> appExecutors;

    public InviteFriendFactory(Provider<ApiService> apiServiceProvider, Provider<AppExecutors> appExecutorsProvider) {
        apiService = apiServiceProvider;
        appExecutors = appExecutorsProvider;
    }

    public static InviteFriendFactory create(Provider<ApiService> apiServiceProvider, Provider<AppExecutors> appExecutorsProvider) {
        return new InviteFriendFactory(apiServiceProvider, appExecutorsProvider);
    }

    public static InviteFriendViewModel newInstance(Provider<ApiService> apiService, Provider<AppExecutors> appExecutors) {
        // The api service is resolved before the executors, following argument order. A null
        // provider fails here with a NullPointerException.
        return new InviteFriendViewModel(apiService.get(), appExecutors.get());
    }

    @Override
    public InviteFriendViewModel get() {
        // Each call builds a separate view model, because this factory keeps no cached instance.
        return newInstance(apiService, appExecutors);
    }
}
