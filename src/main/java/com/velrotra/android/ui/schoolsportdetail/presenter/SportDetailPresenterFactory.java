package com.velrotra.android.ui.schoolsportdetail.presenter;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;

import f.a.c_2;

import h.a.a;

/**
 * Every get() creates a separate RatingViewModel, so two calls never share an instance through
 * this class.
 */
public final class SportDetailPresenterFactory implements c_2<RatingViewModel> {
    private final a<ApiService> apiService;
    private final a<Context> context;
    private final a<AppExecutors> session;

    public SportDetailPresenterFactory(a<ApiService> apiServiceProvider, a<Context> contextProvider, a<AppExecutors> sessionProvider) {
        this.apiService = apiServiceProvider;
        this.context = contextProvider;
        this.session = sessionProvider;
    }

    public static SportDetailPresenterFactory create(a<ApiService> apiService, a<Context> context, a<AppExecutors> session) {
        return new SportDetailPresenterFactory(apiService, context, session);
    }

    /**
     * Resolves apiService first, then context, then session, matching the RatingViewModel
     * constructor's order. An exception skips the remaining sources.
     */
    public static RatingViewModel newInstance(a<ApiService> apiService, a<Context> context, a<AppExecutors> session) {
        return new RatingViewModel(apiService.get(), context.get(), session.get());
    }

    @Override
    public RatingViewModel get() {
        return newInstance(this.apiService, this.context, this.session);
    }
}
