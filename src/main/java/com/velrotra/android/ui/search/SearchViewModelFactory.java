package com.velrotra.android.ui.search;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import f.a.c_2;

import h.a.a;

/**
 * Builds a new SearchViewModel on every get(). Each argument's get() runs per call, not when the
 * factory is built.
 */
public final class SearchViewModelFactory implements c_2<SearchViewModel> {


     private final a<ApiService> apiProvider;
     private final a<AppExecutors> settingsProvider;
     private final a<ModelCache<CacheEntity>> busProvider;
     private final a<Context> contextProvider;

     public static final SearchViewModelFactory create(a<ApiService> apiProvider, a<AppExecutors> settingsProvider, a<ModelCache<CacheEntity>> busProvider, a<Context> contextProvider) {
          return new SearchViewModelFactory(apiProvider, settingsProvider, busProvider, contextProvider);
     }

     public static  SearchViewModel newInstance(a<ApiService> apiProvider, a<AppExecutors> settingsProvider, a<ModelCache<CacheEntity>> busProvider, a<Context> contextProvider) {
          // Argument order must follow the SearchViewModel constructor: api, executors, cache,
          // then context.
          return new SearchViewModel(apiProvider.get(), settingsProvider.get(), busProvider.get(), contextProvider.get());
     }

     @Override
     public SearchViewModel get()
     {
          return newInstance(this.apiProvider, this.settingsProvider, this.busProvider, this.contextProvider);
     }

     public SearchViewModelFactory(a<ApiService> apiProvider, a<AppExecutors> settingsProvider, a<ModelCache<CacheEntity>> busProvider, a<Context> contextProvider) {
          this.apiProvider = apiProvider;
          this.settingsProvider = settingsProvider;
          this.busProvider = busProvider;
          this.contextProvider = contextProvider;
     }

}
