/*
 * Dagger factory that builds a SearchViewModel from providers of the API service, executors, model
 * cache and context. create and the constructor only store the providers. Each get call runs
 * newInstance, which asks every provider for its value at that moment and passes the values in
 * order to a new view model, so no instance is kept.
 */
package com.velrotra.android.ui.search;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.search3.SearchViewModel;
import com.velrotra.android.storage.ModelCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchViewModelFactory implements Factory<SearchViewModel> {


     private final Provider<ApiService> apiProvider;
     private final Provider<AppExecutors> settingsProvider;
     private final Provider<ModelCache<CacheEntity>> busProvider;
     private final Provider<Context> contextProvider;

     public static final SearchViewModelFactory create(Provider<ApiService> apiProvider, Provider<AppExecutors> settingsProvider, Provider<ModelCache<CacheEntity>> busProvider, Provider<Context> contextProvider) {
          return new SearchViewModelFactory(apiProvider, settingsProvider, busProvider, contextProvider);
     }

     public static  SearchViewModel newInstance(Provider<ApiService> apiProvider, Provider<AppExecutors> settingsProvider, Provider<ModelCache<CacheEntity>> busProvider, Provider<Context> contextProvider) {
          // Order must match the SearchViewModel constructor (API, executors, cache, context); the
          // providers are resolved left to right.
          return new SearchViewModel(apiProvider.get(), settingsProvider.get(), busProvider.get(), contextProvider.get());
     }

     @Override
     public SearchViewModel get()
     {
          // A new view model is returned on every call.
          return newInstance(this.apiProvider, this.settingsProvider, this.busProvider, this.contextProvider);
     }

     public SearchViewModelFactory(Provider<ApiService> apiProvider, Provider<AppExecutors> settingsProvider, Provider<ModelCache<CacheEntity>> busProvider, Provider<Context> contextProvider) {
          this.apiProvider = apiProvider;
          this.settingsProvider = settingsProvider;
          this.busProvider = busProvider;
          this.contextProvider = contextProvider;
     }

}
