/*
 * Dagger factory that builds an UploadViewModel from API service and context providers. Each get
 * call runs newInstance, which resolves both providers at that moment and returns a new view
 * model, so nothing is cached.
 */
package com.velrotra.android.ui.upload;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.injection.viewmodels.fifth.UploadViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UploadViewModelFactory implements Factory<UploadViewModel> {


     private final Provider<ApiService> apiProvider;
     private final Provider<Context> contextProvider;

     public static final UploadViewModelFactory create(Provider<ApiService> apiProvider, Provider<Context> contextProvider) {
          return new UploadViewModelFactory(apiProvider, contextProvider);
     }

     public static  UploadViewModel newInstance(Provider<ApiService> apiProvider, Provider<Context> contextProvider) {
          // Order must match the view model constructor: API first, then context.
          return new UploadViewModel(apiProvider.get(), contextProvider.get());
     }

     @Override
     public UploadViewModel get()
     {
          return newInstance(this.apiProvider, this.contextProvider);
     }

     public UploadViewModelFactory(Provider<ApiService> apiProvider, Provider<Context> contextProvider) {
          this.apiProvider = apiProvider;
          this.contextProvider = contextProvider;
     }

}
