/*
 * Builds SchoolRankingViewModel instances from an ApiService provider and a Context provider. get
 * passes both to newInstance, which resolves them and returns a new view model on each call.
 */
package com.velrotra.android.ui.more.schoolranking;

import android.content.Context;

import com.velrotra.android.api.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SchoolRankingFactory implements Factory<SchoolRankingViewModel> {
  private final Provider<ApiService> apiService;

  private final Provider<Context> context;

  public SchoolRankingFactory(Provider<ApiService> apiServiceProvider, Provider<Context> contextProvider) {
    this.apiService = apiServiceProvider;
    this.context = contextProvider;
  }

  public static SchoolRankingFactory create(Provider<ApiService> apiServiceProvider, Provider<Context> contextProvider) {
    return new SchoolRankingFactory(apiServiceProvider, contextProvider);
  }

  /**
   * The api service is resolved before the context, following Java's left-to-right argument
   * evaluation; an exception from the first provider means the context provider is never called.
   */
  public static SchoolRankingViewModel newInstance(Provider<ApiService> apiServiceProvider, Provider<Context> contextProvider) {
    return new SchoolRankingViewModel(apiServiceProvider.get(), contextProvider.get());
  }

  @Override
  public SchoolRankingViewModel get() {
    return newInstance(this.apiService, this.context);
  }
}
