package com.velrotra.android.ui.schoolsportdetail.sportinfo;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;

import f.a.c_2;

import h.a.a;

/**
 * Each get() builds a new SchoolSportInfoViewModel from the three sources held here, so no view
 * model instance is cached by this class.
 */
public final class SportDetailViewModelFactory implements c_2<SchoolSportInfoViewModel> {
    private final a<ApiService> apiService;
    private final a<Context> context;
    private final a<AppExecutors> session;

    public SportDetailViewModelFactory(a<ApiService> apiServiceProvider, a<Context> contextProvider, a<AppExecutors> sessionProvider) {
        this.apiService = apiServiceProvider;
        this.context = contextProvider;
        this.session = sessionProvider;
    }

    public static SportDetailViewModelFactory create(a<ApiService> apiService, a<Context> context, a<AppExecutors> session) {
        return new SportDetailViewModelFactory(apiService, context, session);
    }

    /**
     * Sources are resolved left to right: apiService, context, then session. If one throws, the
     * later ones are never asked.
     */
    public static SchoolSportInfoViewModel newInstance(a<ApiService> apiService, a<Context> context, a<AppExecutors> session) {
        return new SchoolSportInfoViewModel(apiService.get(), context.get(), session.get());
    }

    @Override
    public SchoolSportInfoViewModel get() {
        return newInstance(this.apiService, this.context, this.session);
    }
}
