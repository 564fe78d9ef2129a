/*
 * Creates ResetPasswordViewModel instances for Dagger from an ApiService provider and a
 * CacheEntity ModelCache provider. Both get() and the static newInstance resolve the two providers
 * on each call, api service first, and return a new view model every time.
 */
package com.velrotra.android.ui.resetpassword;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import dagger.internal.Factory;

public final class ResetPasswordViewModelFactory implements Factory<ResetPasswordViewModel> {
    private final javax.inject.Provider<ApiService> apiService;
    private final javax.inject.Provider<ModelCache<CacheEntity>> repository;

    public ResetPasswordViewModelFactory(javax.inject.Provider<ApiService> apiService, javax.inject.Provider<ModelCache<CacheEntity>> repository) {
        this.apiService = apiService;
        this.repository = repository;
    }

    public static ResetPasswordViewModelFactory create(javax.inject.Provider<ApiService> apiService, javax.inject.Provider<ModelCache<CacheEntity>> repository) {
        return new ResetPasswordViewModelFactory(apiService, repository);
    }

    public static ResetPasswordViewModel newInstance(javax.inject.Provider<ApiService> apiService, javax.inject.Provider<ModelCache<CacheEntity>> repository) {
        // Uses the providers passed in, not this factory's fields.
        return new ResetPasswordViewModel(apiService.get(), repository.get());
    }

    @Override
    public ResetPasswordViewModel get() {
        return new ResetPasswordViewModel(this.apiService.get(), this.repository.get());
    }
}
