/*
 * Builds AddMoreViewModel instances from five stored providers: ApiService, a ModelCache of
 * CacheEntity, PreferenceStore, AppExecutors and UserDao. Unlike the other view model factories,
 * the cache provider comes second and the executors fourth, and every parameter list here follows
 * that order. create and the constructor only store the providers. get forwards them to
 * newInstance, which fetches one value from each and calls the view model constructor in that same
 * order.
 */
package com.velrotra.android.ui.conversationaddmore;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.db.UserDao;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;
import com.velrotra.android.util.PreferenceStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConversationAddMoreViewModelFactory implements Factory<AddMoreViewModel> {
    private final Provider<ApiService> apiServiceProvider;
    /**
     * Provider of the ModelCache of CacheEntity, the second constructor argument.
     */
    private final Provider<ModelCache<CacheEntity>> eventProvider;
    private final Provider<PreferenceStore> appHelperProvider;
    /**
     * Provider of the AppExecutors, passed fourth to the view model.
     */
    private final Provider<AppExecutors> preferencesProvider;
    /**
     * Provider of the UserDao passed last to the view model.
     */
    private final Provider<UserDao> repositoryProvider;

    public ConversationAddMoreViewModelFactory(Provider<ApiService> apiServiceProvider,
                                               Provider<ModelCache<CacheEntity>> eventProvider,
                                               Provider<PreferenceStore> appHelperProvider,
                                               Provider<AppExecutors> preferencesProvider,
                                               Provider<UserDao> repositoryProvider) {
        this.apiServiceProvider = apiServiceProvider;
        this.eventProvider = eventProvider;
        this.appHelperProvider = appHelperProvider;
        this.preferencesProvider = preferencesProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static ConversationAddMoreViewModelFactory create(Provider<ApiService> apiServiceProvider,
                                                             Provider<ModelCache<CacheEntity>> eventProvider,
                                                             Provider<PreferenceStore> appHelperProvider,
                                                             Provider<AppExecutors> preferencesProvider,
                                                             Provider<UserDao> repositoryProvider) {
        return new ConversationAddMoreViewModelFactory(apiServiceProvider, eventProvider, appHelperProvider, preferencesProvider, repositoryProvider);
    }

    public static AddMoreViewModel newInstance(Provider<ApiService> apiServiceProvider,
                                               Provider<ModelCache<CacheEntity>> eventProvider,
                                               Provider<PreferenceStore> appHelperProvider,
                                               Provider<AppExecutors> preferencesProvider,
                                               Provider<UserDao> repositoryProvider) {
        // Resolves all five providers left to right on every call; if any provider throws, the
        // ones after it are not asked and no view model is built.
        return new AddMoreViewModel(apiServiceProvider.get(), eventProvider.get(), appHelperProvider.get(), preferencesProvider.get(),
                repositoryProvider.get());
    }

    @Override
    public AddMoreViewModel get() {
        return newInstance(apiServiceProvider, eventProvider, appHelperProvider, preferencesProvider, repositoryProvider);
    }
}
