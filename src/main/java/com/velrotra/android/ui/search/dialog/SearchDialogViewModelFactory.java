package com.velrotra.android.ui.search.dialog;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import f.a.c_2;

import h.a.a;

/**
 * Builds a new SearchDialogViewModel on every get(). A class of the same name in ui.searchdialog
 * takes no cache, so imports decide which applies.
 */
public final class SearchDialogViewModelFactory implements c_2<SearchDialogViewModel> {


     private final a<ApiService> apiProvider;
     private final a<AppExecutors> settingsProvider;
     private final a<ModelCache<CacheEntity>> busProvider;

     public static final SearchDialogViewModelFactory create(a<ApiService> apiProvider, a<AppExecutors> settingsProvider, a<ModelCache<CacheEntity>> busProvider) {
          return new SearchDialogViewModelFactory(apiProvider, settingsProvider, busProvider);
     }

     public static  SearchDialogViewModel newInstance(a<ApiService> apiProvider, a<AppExecutors> settingsProvider, a<ModelCache<CacheEntity>> busProvider) {
          // Argument order must follow this constructor: api, executors, then cache.
          return new SearchDialogViewModel(apiProvider.get(), settingsProvider.get(), busProvider.get());
     }

     @Override
     public SearchDialogViewModel get()
     {
          return newInstance(this.apiProvider, this.settingsProvider, this.busProvider);
     }

     public SearchDialogViewModelFactory(a<ApiService> apiProvider, a<AppExecutors> settingsProvider, a<ModelCache<CacheEntity>> busProvider) {
          this.apiProvider = apiProvider;
          this.settingsProvider = settingsProvider;
          this.busProvider = busProvider;
     }

}
