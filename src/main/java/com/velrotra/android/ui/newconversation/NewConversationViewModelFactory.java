/*
 * Makes NewConversationViewModel instances for Dagger from providers of ApiService, AppExecutors
 * and UserDao, resolving all three on each get() or newInstance call. The argument order is the
 * same in the constructor, create, newInstance and the view model constructor, with the UserDao
 * provider last.
 */
package com.velrotra.android.ui.newconversation;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.db.UserDao;
import com.velrotra.android.executor.AppExecutors;

import dagger.internal.Factory;

public final class NewConversationViewModelFactory implements Factory<NewConversationViewModel> {
    /**
     * Provider of UserDao, whatever its name suggests; it supplies the third view model argument.
     */
    private final javax.inject.Provider<UserDao> conversationDao;
    private final javax.inject.Provider<ApiService> apiService;
    /**
     * Provider of AppExecutors; it supplies the second view model argument.
     */
    private final javax.inject.Provider<AppExecutors> preferences;

    public NewConversationViewModelFactory(javax.inject.Provider<ApiService> apiService, javax.inject.Provider<AppExecutors> preferences, javax.inject.Provider<UserDao> conversationDao) {
        this.apiService = apiService;
        this.preferences = preferences;
        this.conversationDao = conversationDao;
    }

    public static NewConversationViewModelFactory create(javax.inject.Provider<ApiService> apiService, javax.inject.Provider<AppExecutors> preferences, javax.inject.Provider<UserDao> conversationDao) {
        return new NewConversationViewModelFactory(apiService, preferences, conversationDao);
    }

    public static NewConversationViewModel newInstance(javax.inject.Provider<ApiService> apiService, javax.inject.Provider<AppExecutors> preferences, javax.inject.Provider<UserDao> conversationDao) {
        return new NewConversationViewModel(apiService.get(), preferences.get(), conversationDao.get());
    }

    @Override
    public NewConversationViewModel get() {
        // No view model is kept, so repeated calls return distinct instances.
        return new NewConversationViewModel(this.apiService.get(), this.preferences.get(), this.conversationDao.get());
    }
}
