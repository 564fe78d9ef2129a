/*
 * Dagger subcomponent that injects UploadVideoService; the nested abstract Builder extends
 * AndroidInjector.Builder for that service.
 */
package com.velrotra.android.di;

import com.velrotra.android.service.UploadVideoService;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface UploadVideoServiceSubcomponent extends AndroidInjector<UploadVideoService> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<UploadVideoService> {
    }

}
