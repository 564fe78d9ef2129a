package com.velrotra.android.ui.createpost;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import f.a.c_2;

import h.a.a;

/**
 * Builds a new UploadViewModel on every get(). Each argument's get() runs per call; ui.upload has
 * a factory of the same name with two arguments.
 */
public final class UploadViewModelFactory implements c_2<UploadViewModel> {


     private final a<ApiService> apiProvider;
     private final a<AppExecutors> settingsProvider;
     private final a<ModelCache<CacheEntity>> busProvider;
     private final a<Context> contextProvider;

     public static final UploadViewModelFactory create(a<ApiService> apiProvider, a<AppExecutors> settingsProvider, a<ModelCache<CacheEntity>> busProvider, a<Context> contextProvider) {
          return new UploadViewModelFactory(apiProvider, settingsProvider, busProvider, contextProvider);
     }

     public static  UploadViewModel newInstance(a<ApiService> apiProvider, a<AppExecutors> settingsProvider, a<ModelCache<CacheEntity>> busProvider, a<Context> contextProvider) {
          // Argument order must follow this UploadViewModel constructor: api, executors, cache,
          // then context.
          return new UploadViewModel(apiProvider.get(), settingsProvider.get(), busProvider.get(), contextProvider.get());
     }

     @Override
     public UploadViewModel get()
     {
          return newInstance(this.apiProvider, this.settingsProvider, this.busProvider, this.contextProvider);
     }

     public UploadViewModelFactory(a<ApiService> apiProvider, a<AppExecutors> settingsProvider, a<ModelCache<CacheEntity>> busProvider, a<Context> contextProvider) {
          this.apiProvider = apiProvider;
          this.settingsProvider = settingsProvider;
          this.busProvider = busProvider;
          this.contextProvider = contextProvider;
     }

}
