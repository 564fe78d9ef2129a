package com.velrotra.android.ui.newconversation;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.db.UserDao;
import com.velrotra.android.executor.AppExecutors;

import f.a.c_2;

/**
 * Builds NewConversationViewModel from api, executors and UserDao holders, passed in that order to
 * match the view model constructor.
 */
public final class NewConversationViewModelFactory implements c_2<NewConversationViewModel> {
    private final h.a.a<UserDao> conversationDao;
    private final h.a.a<ApiService> apiService;
    private final h.a.a<AppExecutors> preferences;

    public NewConversationViewModelFactory(h.a.a<ApiService> apiService, h.a.a<AppExecutors> preferences, h.a.a<UserDao> conversationDao) {
        this.apiService = apiService;
        this.preferences = preferences;
        this.conversationDao = conversationDao;
    }

    public static NewConversationViewModelFactory create(h.a.a<ApiService> apiService, h.a.a<AppExecutors> preferences, h.a.a<UserDao> conversationDao) {
        return new NewConversationViewModelFactory(apiService, preferences, conversationDao);
    }

    /**
     * Static twin of get(). Each holder is read once per call.
     */
    public static NewConversationViewModel newInstance(h.a.a<ApiService> apiService, h.a.a<AppExecutors> preferences, h.a.a<UserDao> conversationDao) {
        return new NewConversationViewModel(apiService.get(), preferences.get(), conversationDao.get());
    }

    @Override
    public NewConversationViewModel get() {
        return new NewConversationViewModel(this.apiService.get(), this.preferences.get(), this.conversationDao.get());
    }
}
