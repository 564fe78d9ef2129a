package com.velrotra.android.ui.notifications;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;

import f.a.c_2;

/**
 * Here context comes before executors in every signature, unlike the other factories. The order is
 * the one NotificationsViewModel's constructor takes.
 */
public final class NotificationsViewModelFactory implements c_2<NotificationsViewModel> {
    private final h.a.a<ApiService> apiService;
    private final h.a.a<Context> context;
    private final h.a.a<AppExecutors> preferences;

    public NotificationsViewModelFactory(h.a.a<ApiService> apiService, h.a.a<Context> context, h.a.a<AppExecutors> preferences) {
        this.apiService = apiService;
        this.context = context;
        this.preferences = preferences;
    }

    public static NotificationsViewModelFactory create(h.a.a<ApiService> apiService, h.a.a<Context> context, h.a.a<AppExecutors> preferences) {
        return new NotificationsViewModelFactory(apiService, context, preferences);
    }

    public static NotificationsViewModel newInstance(h.a.a<ApiService> apiService, h.a.a<Context> context, h.a.a<AppExecutors> preferences) {
        return new NotificationsViewModel(apiService.get(), context.get(), preferences.get());
    }

    @Override
    public NotificationsViewModel get() {
        return new NotificationsViewModel(this.apiService.get(), this.context.get(), this.preferences.get());
    }
}
