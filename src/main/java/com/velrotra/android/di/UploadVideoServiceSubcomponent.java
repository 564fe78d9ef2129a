package com.velrotra.android.di;

import com.velrotra.android.service.UploadVideoService;

import dagger.android.AndroidInjector;

/**
 * Injects UploadVideoService; the Builder binds the service before producing the injector.
 */
@dagger.Subcomponent
public interface UploadVideoServiceSubcomponent extends AndroidInjector<UploadVideoService> {

    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<UploadVideoService> {
    }

}
