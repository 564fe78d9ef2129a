package com.velrotra.android.ui.memprofile.editaboutme;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import f.a.c_2;

import h.a.a;

/**
 * Builds EditAboutMeViewModel, a new one on each get(); it needs no Context and no AppDb, only
 * api, executors and cache.
 */
public final class EditAboutMeViewModelFactory implements c_2<EditAboutMeViewModel> {
  private final a<ApiService> apiService;

  private final a<AppExecutors> repository;

  private final a<ModelCache<CacheEntity>> store;

  public EditAboutMeViewModelFactory(a<ApiService> apiService,
      a<AppExecutors> repository, a<ModelCache<CacheEntity>> store) {
    this.apiService = apiService;
    this.repository = repository;
    this.store = store;
  }

  @Override
  public EditAboutMeViewModel get() {
    return newInstance(apiService, repository, store);
  }

  public static EditAboutMeViewModelFactory create(a<ApiService> apiService,
      a<AppExecutors> repository, a<ModelCache<CacheEntity>> store) {
    return new EditAboutMeViewModelFactory(apiService, repository, store);
  }

  /**
   * Reads each provider once per call; the repository argument is the AppExecutors passed second
   * to the constructor.
   */
  public static EditAboutMeViewModel newInstance(a<ApiService> apiService,
      a<AppExecutors> repository, a<ModelCache<CacheEntity>> store) {
    return new EditAboutMeViewModel(apiService.get(), repository.get(), store.get());
  }
}
