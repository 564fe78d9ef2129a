/*
 * Declares a Dagger subcomponent injecting PhotoViewerActivity; the nested abstract Builder
 * extends AndroidInjector.Builder to create the injector.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.pictureviewer.PhotoViewerActivity;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface PhotoViewerActivitySubcomponent extends AndroidInjector<PhotoViewerActivity> {
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<PhotoViewerActivity>{}
}
