package com.velrotra.android.di;

import com.velrotra.android.service.UploadVideoService;

import dagger.android.AndroidInjector;

/**
 * Injects UploadVideoService; the Builder binds the service before producing the injector.
 */
public interface UploadVideoServiceSubcomponent extends AndroidInjector<UploadVideoService> {

    abstract class Builder extends AndroidInjector.Builder<UploadVideoService> {
    }

}
