package com.velrotra.android.ui.searchdialog;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;

import f.a.c_2;

import h.a.a;

/**
 * Builds a new SearchDialogViewModel on every get(), from only api and executors. Each argument's
 * get() runs per call.
 */
public final class SearchDialogViewModelFactory implements c_2<SearchDialogViewModel> {


     private final a<ApiService> apiProvider;
     private final a<AppExecutors> settingsProvider;

     public static final SearchDialogViewModelFactory create(a<ApiService> apiProvider, a<AppExecutors> settingsProvider) {
          return new SearchDialogViewModelFactory(apiProvider, settingsProvider);
     }

     public static  SearchDialogViewModel newInstance(a<ApiService> apiProvider, a<AppExecutors> settingsProvider) {
          return new SearchDialogViewModel(apiProvider.get(), settingsProvider.get());
     }

     @Override
     public SearchDialogViewModel get()
     {
          return newInstance(this.apiProvider, this.settingsProvider);
     }

     public SearchDialogViewModelFactory(a<ApiService> apiProvider, a<AppExecutors> settingsProvider) {
          this.apiProvider = apiProvider;
          this.settingsProvider = settingsProvider;
     }

}
