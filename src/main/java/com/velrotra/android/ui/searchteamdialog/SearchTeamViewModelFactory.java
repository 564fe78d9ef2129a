/*
 * Builds SearchTeamViewModel objects for Dagger from an ApiService provider and an AppExecutors
 * provider. Both are resolved anew inside newInstance each time get is called.
 */
package com.velrotra.android.ui.searchteamdialog;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchTeamViewModelFactory implements Factory<SearchTeamViewModel> {
    private final Provider<ApiService> apiService;
    private final Provider<AppExecutors> session;

    /**
     * Only stores the providers, so a null argument is not noticed until get runs.
     */
    public SearchTeamViewModelFactory(Provider<ApiService> apiServiceProvider, Provider<AppExecutors> sessionProvider) {
        this.apiService = apiServiceProvider;
        this.session = sessionProvider;
    }

    public static SearchTeamViewModelFactory create(Provider<ApiService> apiService, Provider<AppExecutors> session) {
        return new SearchTeamViewModelFactory(apiService, session);
    }

    public static SearchTeamViewModel newInstance(Provider<ApiService> apiService, Provider<AppExecutors> session) {
        // The api service is resolved before the session provider. If the first throws, the second
        // is never asked.
        return new SearchTeamViewModel(apiService.get(), session.get());
    }

    @Override
    public SearchTeamViewModel get() {
        return newInstance(this.apiService, this.session);
    }
}
