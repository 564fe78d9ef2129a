/*
 * Creates AddMemberViewModel instances from five stored providers: Context, ApiService,
 * AppExecutors, a ModelCache of CacheEntity, and AppDb. create and the constructor take the
 * providers in that same order and only keep them. get delegates to newInstance, which asks each
 * provider for its value and passes the five results to the AddMemberViewModel constructor in the
 * same sequence. The static newInstance can also be called directly with providers, bypassing a
 * factory object.
 */
package com.velrotra.android.ui.addmemteam;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.db.AppDb;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddMemTeamViewModelFactory implements Factory<AddMemberViewModel> {
    private final Provider<Context> contextProvider;
    private final Provider<ApiService> apiServiceProvider;
    /**
     * Provider of the AppExecutors passed third to the view model.
     */
    private final Provider<AppExecutors> preferencesProvider;
    /**
     * The cache provider comes before the AppDb provider in every parameter list here, matching
     * the view model's constructor order.
     */
    private final Provider<ModelCache<CacheEntity>> eventProvider;
    private final Provider<AppDb> appDbProvider;

    public AddMemTeamViewModelFactory(Provider<Context> contextProvider,
                                      Provider<ApiService> apiServiceProvider,
                                      Provider<AppExecutors> preferencesProvider,
                                      Provider<ModelCache<CacheEntity>> eventProvider,
                                      Provider<AppDb> appDbProvider) {
        this.contextProvider = contextProvider;
        this.apiServiceProvider = apiServiceProvider;
        this.preferencesProvider = preferencesProvider;
        this.eventProvider = eventProvider;
        this.appDbProvider = appDbProvider;
    }

    public static AddMemTeamViewModelFactory create(Provider<Context> contextProvider,
                                                    Provider<ApiService> apiServiceProvider,
                                                    Provider<AppExecutors> preferencesProvider,
                                                    Provider<ModelCache<CacheEntity>> eventProvider,
                                                    Provider<AppDb> appDbProvider) {
        return new AddMemTeamViewModelFactory(contextProvider, apiServiceProvider, preferencesProvider, eventProvider, appDbProvider);
    }

    public static AddMemberViewModel newInstance(Provider<Context> contextProvider,
                                                 Provider<ApiService> apiServiceProvider,
                                                 Provider<AppExecutors> preferencesProvider,
                                                 Provider<ModelCache<CacheEntity>> eventProvider,
                                                 Provider<AppDb> appDbProvider) {
        // Each get is made on every call, left to right, so a new view model request always goes
        // back to the providers rather than reusing earlier results held here.
        return new AddMemberViewModel(contextProvider.get(), apiServiceProvider.get(),
                preferencesProvider.get(), eventProvider.get(), appDbProvider.get());
    }

    @Override
    public AddMemberViewModel get() {
        return newInstance(contextProvider, apiServiceProvider, preferencesProvider, eventProvider, appDbProvider);
    }
}
