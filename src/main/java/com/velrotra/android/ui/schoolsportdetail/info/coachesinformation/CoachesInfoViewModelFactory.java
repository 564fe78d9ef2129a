/*
 * Builds CoachesViewModel objects for Dagger from an ApiService provider and an AppExecutors
 * provider. get passes both to newInstance, which constructs a fresh view model on every call.
 */
package com.velrotra.android.ui.schoolsportdetail.info.coachesinformation;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CoachesInfoViewModelFactory implements Factory<CoachesViewModel> {
    private final Provider<ApiService> apiService;
    private final Provider<AppExecutors> session;

    public CoachesInfoViewModelFactory(Provider<ApiService> apiServiceProvider, Provider<AppExecutors> sessionProvider) {
        this.apiService = apiServiceProvider;
        this.session = sessionProvider;
    }

    public static CoachesInfoViewModelFactory create(Provider<ApiService> apiService, Provider<AppExecutors> session) {
        return new CoachesInfoViewModelFactory(apiService, session);
    }

    public static CoachesViewModel newInstance(Provider<ApiService> apiService, Provider<AppExecutors> session) {
        // The stored providers are never checked for null, so a null one shows up here as a
        // NullPointerException rather than when the factory is built.
        return new CoachesViewModel(apiService.get(), session.get());
    }

    @Override
    public CoachesViewModel get() {
        return newInstance(this.apiService, this.session);
    }
}
