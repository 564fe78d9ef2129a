/*
 * Dagger factory that builds an UploadViewModel from four providers: API service, executors, model
 * cache and context. create and the constructor only store the providers. Each get call goes
 * through newInstance, which calls every provider's get at that moment and passes the results to a
 * new view model, so this class caches no instance.
 */
package com.velrotra.android.ui.createpost;

import com.velrotra.android.injection.viewmodels.second.UploadViewModel;
import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.injection.viewmodels.second.UploadViewModel;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UploadViewModelFactory implements Factory<UploadViewModel> {


     private final Provider<ApiService> apiProvider;
     private final Provider<AppExecutors> settingsProvider;
     private final Provider<ModelCache<CacheEntity>> busProvider;
     private final Provider<Context> contextProvider;

     public static final UploadViewModelFactory create(Provider<ApiService> apiProvider, Provider<AppExecutors> settingsProvider, Provider<ModelCache<CacheEntity>> busProvider, Provider<Context> contextProvider) {
          return new UploadViewModelFactory(apiProvider, settingsProvider, busProvider, contextProvider);
     }

     public static  UploadViewModel newInstance(Provider<ApiService> apiProvider, Provider<AppExecutors> settingsProvider, Provider<ModelCache<CacheEntity>> busProvider, Provider<Context> contextProvider) {
          // Argument order must match the UploadViewModel constructor (API, executors, cache,
          // context); the providers are resolved left to right.
          return new UploadViewModel(apiProvider.get(), settingsProvider.get(), busProvider.get(), contextProvider.get());
     }

     @Override
     public UploadViewModel get()
     {
          // Returns a fresh view model on every call; whether one is shared is up to the caller.
          return newInstance(this.apiProvider, this.settingsProvider, this.busProvider, this.contextProvider);
     }

     public UploadViewModelFactory(Provider<ApiService> apiProvider, Provider<AppExecutors> settingsProvider, Provider<ModelCache<CacheEntity>> busProvider, Provider<Context> contextProvider) {
          this.apiProvider = apiProvider;
          this.settingsProvider = settingsProvider;
          this.busProvider = busProvider;
          this.contextProvider = contextProvider;
     }

}
