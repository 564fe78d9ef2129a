/*
 * Dagger factory that builds a SearchDialogViewModel from API service and executor providers. Each
 * get call runs newInstance, which resolves both providers at that moment and returns a new view
 * model, so nothing is cached.
 */
package com.velrotra.android.ui.searchdialog;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchDialogViewModelFactory implements Factory<SearchDialogViewModel> {


     private final Provider<ApiService> apiProvider;
     private final Provider<AppExecutors> settingsProvider;

     public static final SearchDialogViewModelFactory create(Provider<ApiService> apiProvider, Provider<AppExecutors> settingsProvider) {
          return new SearchDialogViewModelFactory(apiProvider, settingsProvider);
     }

     public static  SearchDialogViewModel newInstance(Provider<ApiService> apiProvider, Provider<AppExecutors> settingsProvider) {
          // Order must match the view model constructor: API first, then executors.
          return new SearchDialogViewModel(apiProvider.get(), settingsProvider.get());
     }

     @Override
     public SearchDialogViewModel get()
     {
          return newInstance(this.apiProvider, this.settingsProvider);
     }

     public SearchDialogViewModelFactory(Provider<ApiService> apiProvider, Provider<AppExecutors> settingsProvider) {
          this.apiProvider = apiProvider;
          this.settingsProvider = settingsProvider;
     }

}
