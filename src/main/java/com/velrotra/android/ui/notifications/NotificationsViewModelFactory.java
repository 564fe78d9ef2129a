/*
 * Supplies NotificationsViewModel instances for Dagger from providers of ApiService, Context and
 * AppExecutors. Unlike several of the other factories, context comes before the executors in every
 * signature here, matching the view model constructor. Both get() and newInstance resolve all
 * three providers on each call.
 */
package com.velrotra.android.ui.notifications;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;

import dagger.internal.Factory;

public final class NotificationsViewModelFactory implements Factory<NotificationsViewModel> {
    private final javax.inject.Provider<ApiService> apiService;
    private final javax.inject.Provider<Context> context;
    /**
     * Provider of AppExecutors, whatever its name suggests; it supplies the last view model
     * argument.
     */
    private final javax.inject.Provider<AppExecutors> preferences;

    public NotificationsViewModelFactory(javax.inject.Provider<ApiService> apiService, javax.inject.Provider<Context> context, javax.inject.Provider<AppExecutors> preferences) {
        this.apiService = apiService;
        this.context = context;
        this.preferences = preferences;
    }

    public static NotificationsViewModelFactory create(javax.inject.Provider<ApiService> apiService, javax.inject.Provider<Context> context, javax.inject.Provider<AppExecutors> preferences) {
        return new NotificationsViewModelFactory(apiService, context, preferences);
    }

    public static NotificationsViewModel newInstance(javax.inject.Provider<ApiService> apiService, javax.inject.Provider<Context> context, javax.inject.Provider<AppExecutors> preferences) {
        return new NotificationsViewModel(apiService.get(), context.get(), preferences.get());
    }

    @Override
    public NotificationsViewModel get() {
        // Providers resolve left to right, and a new view model is built on every call.
        return new NotificationsViewModel(this.apiService.get(), this.context.get(), this.preferences.get());
    }
}
