package com.velrotra.android.ui.searchteamdialog;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;

import f.a.c_2;

import h.a.a;

/**
 * Every get() returns a new SearchTeamViewModel built from an ApiService and AppExecutors only.
 */
public final class SearchTeamViewModelFactory implements c_2<SearchTeamViewModel> {
    private final a<ApiService> apiService;
    private final a<AppExecutors> session;

    public SearchTeamViewModelFactory(a<ApiService> apiServiceProvider, a<AppExecutors> sessionProvider) {
        this.apiService = apiServiceProvider;
        this.session = sessionProvider;
    }

    public static SearchTeamViewModelFactory create(a<ApiService> apiService, a<AppExecutors> session) {
        return new SearchTeamViewModelFactory(apiService, session);
    }

    /**
     * apiService is resolved before session; if the first throws, the second is skipped.
     */
    public static SearchTeamViewModel newInstance(a<ApiService> apiService, a<AppExecutors> session) {
        return new SearchTeamViewModel(apiService.get(), session.get());
    }

    @Override
    public SearchTeamViewModel get() {
        return newInstance(this.apiService, this.session);
    }
}
