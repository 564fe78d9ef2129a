package com.velrotra.android.ui.conversationaddmore;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.db.UserDao;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;
import com.velrotra.android.util.PreferenceStore;

import f.a.c_2;

import h.a.a;

/**
 * Each get() call builds a new AddMoreViewModel and calls get() on all five sources again.
 */
public final class ConversationAddMoreViewModelFactory implements c_2<AddMoreViewModel> {
    private final a<ApiService> apiServiceProvider;
    private final a<ModelCache<CacheEntity>> eventProvider;
    private final a<PreferenceStore> appHelperProvider;
    private final a<AppExecutors> preferencesProvider;
    /**
     * This supplies the UserDao, which is passed as the last constructor argument.
     */
    private final a<UserDao> repositoryProvider;

    public ConversationAddMoreViewModelFactory(a<ApiService> apiServiceProvider,
                                               a<ModelCache<CacheEntity>> eventProvider,
                                               a<PreferenceStore> appHelperProvider,
                                               a<AppExecutors> preferencesProvider,
                                               a<UserDao> repositoryProvider) {
        this.apiServiceProvider = apiServiceProvider;
        this.eventProvider = eventProvider;
        this.appHelperProvider = appHelperProvider;
        this.preferencesProvider = preferencesProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static ConversationAddMoreViewModelFactory create(a<ApiService> apiServiceProvider,
                                                             a<ModelCache<CacheEntity>> eventProvider,
                                                             a<PreferenceStore> appHelperProvider,
                                                             a<AppExecutors> preferencesProvider,
                                                             a<UserDao> repositoryProvider) {
        return new ConversationAddMoreViewModelFactory(apiServiceProvider, eventProvider, appHelperProvider, preferencesProvider, repositoryProvider);
    }

    /**
     * The order here differs from the other factories: ApiService, ModelCache, PreferenceStore,
     * AppExecutors, UserDao. Reusing another factory's argument order would misplace the
     * ModelCache and the AppExecutors.
     */
    public static AddMoreViewModel newInstance(a<ApiService> apiServiceProvider,
                                               a<ModelCache<CacheEntity>> eventProvider,
                                               a<PreferenceStore> appHelperProvider,
                                               a<AppExecutors> preferencesProvider,
                                               a<UserDao> repositoryProvider) {
        return new AddMoreViewModel(apiServiceProvider.get(), eventProvider.get(), appHelperProvider.get(), preferencesProvider.get(),
                repositoryProvider.get());
    }

    @Override
    public AddMoreViewModel get() {
        return newInstance(apiServiceProvider, eventProvider, appHelperProvider, preferencesProvider, repositoryProvider);
    }
}
