/*
 * Builds EditAboutMeViewModel instances from three providers: API service, executors and model
 * cache, with no context or database. The providers are kept as given and resolved only inside
 * newInstance, which calls each provider's get once per view model. Each get call produces a fresh
 * EditAboutMeViewModel.
 */
package com.velrotra.android.ui.memprofile.editaboutme;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EditAboutMeViewModelFactory implements Factory<EditAboutMeViewModel> {
  private final Provider<ApiService> apiService;

  /**
   * Supplies AppExecutors even though the field is named repository.
   */
  private final Provider<AppExecutors> repository;

  private final Provider<ModelCache<CacheEntity>> store;

  public EditAboutMeViewModelFactory(Provider<ApiService> apiService,
      Provider<AppExecutors> repository, Provider<ModelCache<CacheEntity>> store) {
    this.apiService = apiService;
    this.repository = repository;
    this.store = store;
  }

  @Override
  public EditAboutMeViewModel get() {
    return newInstance(apiService, repository, store);
  }

  public static EditAboutMeViewModelFactory create(Provider<ApiService> apiService,
      Provider<AppExecutors> repository, Provider<ModelCache<CacheEntity>> store) {
    return new EditAboutMeViewModelFactory(apiService, repository, store);
  }

  public static EditAboutMeViewModel newInstance(Provider<ApiService> apiService,
      Provider<AppExecutors> repository, Provider<ModelCache<CacheEntity>> store) {
    // If any provider throws, no view model is constructed.
    return new EditAboutMeViewModel(apiService.get(), repository.get(), store.get());
  }
}
