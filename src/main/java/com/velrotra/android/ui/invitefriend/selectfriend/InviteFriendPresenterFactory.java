/*
 * Creates ContactViewModel instances from an api service, a context and executors, each held as a
 * provider until get() is called. get() delegates to the static newInstance(), which resolves the
 * three providers in that order and passes them to the constructor. Each call therefore yields a
 * new view model.
 */
package com.velrotra.android.ui.invitefriend.selectfriend;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InviteFriendPresenterFactory implements Factory<ContactViewModel> {

    /**
     * Field order matches the view model constructor's parameter order: api service, context,
     * executors.
     */
    private final Provider<ApiService> apiService;
    private final Provider<Context> context;
    private final Provider<AppExecutors> appExecutors;

    public InviteFriendPresenterFactory(Provider<ApiService> apiServiceProvider,
                                   Provider<Context> contextProvider,
                                   Provider<AppExecutors> appExecutorsProvider) {
        apiService = apiServiceProvider;
        context = contextProvider;
        appExecutors = appExecutorsProvider;
    }

    public static InviteFriendPresenterFactory create(Provider<ApiService> apiServiceProvider,
                                                 Provider<Context> contextProvider,
                                                 Provider<AppExecutors> appExecutorsProvider) {
        return new InviteFriendPresenterFactory(apiServiceProvider, contextProvider, appExecutorsProvider);
    }

    public static ContactViewModel newInstance(Provider<ApiService> apiService,
                                               Provider<Context> context,
                                               Provider<AppExecutors> appExecutors) {
        // A null provider surfaces here as a NullPointerException, not at construction.
        return new ContactViewModel(apiService.get(), context.get(), appExecutors.get());
    }

    @Override
    public ContactViewModel get() {
        return newInstance(apiService, context, appExecutors);
    }
}
