/*
 * Interface that injects PhotoViewerFragment through AndroidInjector, with a nested abstract
 * Builder for that type.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.pictureviewer.PhotoViewerFragment;

import dagger.android.AndroidInjector;

public interface PictureViewerSubcomponent extends AndroidInjector<PhotoViewerFragment> {

    abstract class Builder extends AndroidInjector.Builder<PhotoViewerFragment> {
    }

}
