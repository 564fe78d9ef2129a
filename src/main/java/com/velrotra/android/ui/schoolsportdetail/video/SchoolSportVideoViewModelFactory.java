package com.velrotra.android.ui.schoolsportdetail.video;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;

import f.a.c_2;

import h.a.a;

/**
 * Creates a new SchoolSportVideoViewModel on each get() and keeps none of the values its sources
 * return.
 */
public final class SchoolSportVideoViewModelFactory implements c_2<SchoolSportVideoViewModel> {
    private final a<ApiService> apiService;
    private final a<Context> context;
    private final a<AppExecutors> session;

    /**
     * Parameter order here is apiService, session, context, the same order the
     * SchoolSportVideoViewModel constructor takes below.
     */
    public SchoolSportVideoViewModelFactory(a<ApiService> apiServiceProvider, a<AppExecutors> sessionProvider, a<Context> contextProvider) {
        this.apiService = apiServiceProvider;
        this.session = sessionProvider;
        this.context = contextProvider;
    }

    public static SchoolSportVideoViewModelFactory create(a<ApiService> apiService, a<AppExecutors> session, a<Context> context) {
        return new SchoolSportVideoViewModelFactory(apiService, session, context);
    }

    public static SchoolSportVideoViewModel newInstance(a<ApiService> apiService, a<AppExecutors> session, a<Context> context) {
        return new SchoolSportVideoViewModel(apiService.get(), session.get(), context.get());
    }

    @Override
    public SchoolSportVideoViewModel get() {
        return newInstance(this.apiService, this.session, this.context);
    }
}
