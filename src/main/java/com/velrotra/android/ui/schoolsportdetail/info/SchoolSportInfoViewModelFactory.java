package com.velrotra.android.ui.schoolsportdetail.info;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;

import f.a.c_2;

import h.a.a;

/**
 * Produces a new SchoolSportInfoViewModel per get() call. The sources are held, but nothing they
 * return is stored here.
 */
public final class SchoolSportInfoViewModelFactory implements c_2<SchoolSportInfoViewModel> {
    private final a<ApiService> apiService;
    private final a<Context> context;
    private final a<AppExecutors> session;

    public SchoolSportInfoViewModelFactory(a<ApiService> apiServiceProvider, a<Context> contextProvider, a<AppExecutors> sessionProvider) {
        this.apiService = apiServiceProvider;
        this.context = contextProvider;
        this.session = sessionProvider;
    }

    public static SchoolSportInfoViewModelFactory create(a<ApiService> apiService, a<Context> context, a<AppExecutors> session) {
        return new SchoolSportInfoViewModelFactory(apiService, context, session);
    }

    /**
     * The sources are asked in constructor order: apiService, context, session. If an earlier
     * get() throws, the later sources are not called.
     */
    public static SchoolSportInfoViewModel newInstance(a<ApiService> apiService, a<Context> context, a<AppExecutors> session) {
        return new SchoolSportInfoViewModel(apiService.get(), context.get(), session.get());
    }

    @Override
    public SchoolSportInfoViewModel get() {
        return newInstance(this.apiService, this.context, this.session);
    }
}
