package com.velrotra.android.ui.schoolsportdetail.info.coachesinformation;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;

import f.a.c_2;

import h.a.a;

/**
 * Each get() yields a new CoachesViewModel. Only ApiService and AppExecutors are needed; no
 * Context is passed.
 */
public final class CoachesInfoViewModelFactory implements c_2<CoachesViewModel> {
    private final a<ApiService> apiService;
    private final a<AppExecutors> session;

    public CoachesInfoViewModelFactory(a<ApiService> apiServiceProvider, a<AppExecutors> sessionProvider) {
        this.apiService = apiServiceProvider;
        this.session = sessionProvider;
    }

    public static CoachesInfoViewModelFactory create(a<ApiService> apiService, a<AppExecutors> session) {
        return new CoachesInfoViewModelFactory(apiService, session);
    }

    /**
     * apiService is resolved before session. If the first get() throws, the second is never
     * called.
     */
    public static CoachesViewModel newInstance(a<ApiService> apiService, a<AppExecutors> session) {
        return new CoachesViewModel(apiService.get(), session.get());
    }

    @Override
    public CoachesViewModel get() {
        return newInstance(this.apiService, this.session);
    }
}
