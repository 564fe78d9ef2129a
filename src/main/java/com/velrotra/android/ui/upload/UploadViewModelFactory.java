package com.velrotra.android.ui.upload;

import android.content.Context;

import com.velrotra.android.api.ApiService;

import f.a.c_2;

import h.a.a;

/**
 * Builds a new UploadViewModel on every get(), from api and context only, unlike the four-argument
 * factory in ui.createpost.
 */
public final class UploadViewModelFactory implements c_2<UploadViewModel> {


     private final a<ApiService> apiProvider;
     private final a<Context> contextProvider;

     public static final UploadViewModelFactory create(a<ApiService> apiProvider, a<Context> contextProvider) {
          return new UploadViewModelFactory(apiProvider, contextProvider);
     }

     public static  UploadViewModel newInstance(a<ApiService> apiProvider, a<Context> contextProvider) {
          return new UploadViewModel(apiProvider.get(), contextProvider.get());
     }

     @Override
     public UploadViewModel get()
     {
          return newInstance(this.apiProvider, this.contextProvider);
     }

     public UploadViewModelFactory(a<ApiService> apiProvider, a<Context> contextProvider) {
          this.apiProvider = apiProvider;
          this.contextProvider = contextProvider;
     }

}
