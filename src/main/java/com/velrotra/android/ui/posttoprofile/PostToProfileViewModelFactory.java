package com.velrotra.android.ui.posttoprofile;

import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import f.a.c_2;

import h.a.a;

/**
 * Builds a new PostToProfileViewModel on every get(). Each argument's get() runs at that moment,
 * not when the factory is built.
 */
public final class PostToProfileViewModelFactory implements c_2<PostToProfileViewModel> {

     private final a<ModelCache<CacheEntity>> busProvider;
     private final a<ApiService> apiProvider;
     private final a<Context> contextProvider;
     private final a<AppExecutors> settingsProvider;

     /**
      * Equivalent to calling the constructor.
      */
     public static final PostToProfileViewModelFactory create(a<ModelCache<CacheEntity>> busProvider, a<ApiService> apiProvider, a<Context> contextProvider, a<AppExecutors> settingsProvider) {
          return new PostToProfileViewModelFactory(busProvider, apiProvider, contextProvider, settingsProvider);
     }

     public static  PostToProfileViewModel newInstance(a<ModelCache<CacheEntity>> busProvider, a<ApiService> apiProvider, a<Context> contextProvider, a<AppExecutors> settingsProvider) {
          // Argument order must follow the PostToProfileViewModel constructor: cache, api,
          // context, then executors.
          return new PostToProfileViewModel(busProvider.get(), apiProvider.get(), contextProvider.get(), settingsProvider.get());
     }

     @Override
     public PostToProfileViewModel get()
     {
          return newInstance(this.busProvider, this.apiProvider, this.contextProvider, this.settingsProvider);
     }

     public PostToProfileViewModelFactory(a<ModelCache<CacheEntity>> busProvider, a<ApiService> apiProvider, a<Context> contextProvider, a<AppExecutors> settingsProvider) {
          this.busProvider = busProvider;
          this.apiProvider = apiProvider;
          this.contextProvider = contextProvider;
          this.settingsProvider = settingsProvider;
     }

}
