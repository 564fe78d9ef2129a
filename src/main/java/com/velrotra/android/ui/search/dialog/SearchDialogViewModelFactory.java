/*
 * Dagger factory that builds a SearchDialogViewModel from three providers: API service, executors
 * and model cache. Nothing is created until get runs. newInstance then resolves each provider at
 * that moment and builds a fresh view model, so this class keeps no instance.
 */
package com.velrotra.android.ui.search.dialog;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.injection.viewmodels.third.nested.SearchDialogViewModel;
import com.velrotra.android.storage.ModelCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchDialogViewModelFactory implements Factory<SearchDialogViewModel> {


     private final Provider<ApiService> apiProvider;
     private final Provider<AppExecutors> settingsProvider;
     private final Provider<ModelCache<CacheEntity>> busProvider;

     public static final SearchDialogViewModelFactory create(Provider<ApiService> apiProvider, Provider<AppExecutors> settingsProvider, Provider<ModelCache<CacheEntity>> busProvider) {
          return new SearchDialogViewModelFactory(apiProvider, settingsProvider, busProvider);
     }

     public static  SearchDialogViewModel newInstance(Provider<ApiService> apiProvider, Provider<AppExecutors> settingsProvider, Provider<ModelCache<CacheEntity>> busProvider) {
          // Order must match the SearchDialogViewModel constructor (API, executors, cache); the
          // providers are resolved left to right.
          return new SearchDialogViewModel(apiProvider.get(), settingsProvider.get(), busProvider.get());
     }

     @Override
     public SearchDialogViewModel get()
     {
          // Each call yields a separate view model.
          return newInstance(this.apiProvider, this.settingsProvider, this.busProvider);
     }

     public SearchDialogViewModelFactory(Provider<ApiService> apiProvider, Provider<AppExecutors> settingsProvider, Provider<ModelCache<CacheEntity>> busProvider) {
          this.apiProvider = apiProvider;
          this.settingsProvider = settingsProvider;
          this.busProvider = busProvider;
     }

}
