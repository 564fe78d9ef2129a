/*
 * Builds an EditUrlsViewModel whose only dependency is the API service; get() delegates to
 * newInstance(), so each call yields a new view model.
 */
package com.velrotra.android.ui.memprofile.stats.editurls;

import com.velrotra.android.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SummaryViewModelFactory implements Factory<EditUrlsViewModel> {
  private final Provider<ApiService> apiService;

  public SummaryViewModelFactory(Provider<ApiService> apiService) {
    this.apiService = apiService;
  }

  @Override
  public EditUrlsViewModel get() {
    return newInstance(apiService);
  }

  public static SummaryViewModelFactory create(Provider<ApiService> apiService) {
    return new SummaryViewModelFactory(apiService);
  }

  public static EditUrlsViewModel newInstance(Provider<ApiService> apiService) {
    // The holder is read only here, so a failure in it surfaces when a view model is requested,
    // not when the factory is created.
    return new EditUrlsViewModel(apiService.get());
  }
}
