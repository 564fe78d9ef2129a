package com.velrotra.android.ui.resetpassword;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import f.a.c_2;

/**
 * Creates ResetPasswordViewModel from an api holder and a cache holder. Both are stored unread
 * until a view model is requested.
 */
public final class ResetPasswordViewModelFactory implements c_2<ResetPasswordViewModel> {
    private final h.a.a<ApiService> apiService;
    private final h.a.a<ModelCache<CacheEntity>> repository;

    public ResetPasswordViewModelFactory(h.a.a<ApiService> apiService, h.a.a<ModelCache<CacheEntity>> repository) {
        this.apiService = apiService;
        this.repository = repository;
    }

    public static ResetPasswordViewModelFactory create(h.a.a<ApiService> apiService, h.a.a<ModelCache<CacheEntity>> repository) {
        return new ResetPasswordViewModelFactory(apiService, repository);
    }

    public static ResetPasswordViewModel newInstance(h.a.a<ApiService> apiService, h.a.a<ModelCache<CacheEntity>> repository) {
        return new ResetPasswordViewModel(apiService.get(), repository.get());
    }

    @Override
    public ResetPasswordViewModel get() {
        return new ResetPasswordViewModel(this.apiService.get(), this.repository.get());
    }
}
