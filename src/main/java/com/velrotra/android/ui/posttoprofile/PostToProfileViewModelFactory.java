/*
 * Dagger factory that builds a PostToProfileViewModel from providers of the model cache, API
 * service, context and executors. create and the constructor only keep the providers. Each get
 * call goes through newInstance, which resolves every provider right then and passes the values to
 * a new view model, so nothing is cached here.
 */
package com.velrotra.android.ui.posttoprofile;

import com.velrotra.android.injection.viewmodels.first.PostToProfileViewModel;
import android.content.Context;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;
import com.velrotra.android.injection.viewmodels.first.PostToProfileViewModel;
import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostToProfileViewModelFactory implements Factory<PostToProfileViewModel> {

     private final Provider<ModelCache<CacheEntity>> busProvider;
     private final Provider<ApiService> apiProvider;
     private final Provider<Context> contextProvider;
     private final Provider<AppExecutors> settingsProvider;

     public static final PostToProfileViewModelFactory create(Provider<ModelCache<CacheEntity>> busProvider, Provider<ApiService> apiProvider, Provider<Context> contextProvider, Provider<AppExecutors> settingsProvider) {
          return new PostToProfileViewModelFactory(busProvider, apiProvider, contextProvider, settingsProvider);
     }

     public static  PostToProfileViewModel newInstance(Provider<ModelCache<CacheEntity>> busProvider, Provider<ApiService> apiProvider, Provider<Context> contextProvider, Provider<AppExecutors> settingsProvider) {
          // Providers are resolved left to right in this constructor's order (cache, API, context,
          // executors), which differs from the other factories here, so keep create, the
          // constructor and this call aligned.
          return new PostToProfileViewModel(busProvider.get(), apiProvider.get(), contextProvider.get(), settingsProvider.get());
     }

     @Override
     public PostToProfileViewModel get()
     {
          // Builds a new view model on every call.
          return newInstance(this.busProvider, this.apiProvider, this.contextProvider, this.settingsProvider);
     }

     public PostToProfileViewModelFactory(Provider<ModelCache<CacheEntity>> busProvider, Provider<ApiService> apiProvider, Provider<Context> contextProvider, Provider<AppExecutors> settingsProvider) {
          this.busProvider = busProvider;
          this.apiProvider = apiProvider;
          this.contextProvider = contextProvider;
          this.settingsProvider = settingsProvider;
     }

}
