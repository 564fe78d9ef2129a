package com.velrotra.android.ui.memprofile.stats.editurls;

import com.velrotra.android.api.ApiService;

import f.a.c_2;

import h.a.a;

/**
 * Produces EditUrlsViewModel instances and needs only the API service.
 */
public final class SummaryViewModelFactory implements c_2<EditUrlsViewModel> {
  private final a<ApiService> apiService;

  public SummaryViewModelFactory(a<ApiService> apiService) {
    this.apiService = apiService;
  }

  @Override
  public EditUrlsViewModel get() {
    return newInstance(apiService);
  }

  public static SummaryViewModelFactory create(a<ApiService> apiService) {
    return new SummaryViewModelFactory(apiService);
  }

  /**
   * The holder is read on each call, giving a new view model every time.
   */
  public static EditUrlsViewModel newInstance(a<ApiService> apiService) {
    return new EditUrlsViewModel(apiService.get());
  }
}
