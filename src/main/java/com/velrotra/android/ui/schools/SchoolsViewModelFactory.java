package com.velrotra.android.ui.schools;

import android.content.Context;

import com.velrotra.android.api.ApiService;

/**
 * Holds api and context holders. Neither is read until a SchoolsViewModel is built.
 */
public final class SchoolsViewModelFactory implements f.a.c_2<SchoolsViewModel> {
    private final h.a.a<ApiService> apiService;
    private final h.a.a<Context> context;

    public SchoolsViewModelFactory(h.a.a<ApiService> apiService, h.a.a<Context> context) {
        this.apiService = apiService;
        this.context = context;
    }

    public static SchoolsViewModelFactory create(h.a.a<ApiService> apiService, h.a.a<Context> context) {
        return new SchoolsViewModelFactory(apiService, context);
    }

    public static SchoolsViewModel newInstance(h.a.a<ApiService> apiService, h.a.a<Context> context) {
        return new SchoolsViewModel(apiService.get(), context.get());
    }

    @Override
    public SchoolsViewModel get() {
        return new SchoolsViewModel(this.apiService.get(), this.context.get());
    }
}
