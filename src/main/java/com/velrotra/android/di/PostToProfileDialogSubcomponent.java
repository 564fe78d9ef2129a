package com.velrotra.android.di;

import com.velrotra.android.injection.viewmodels.first.PostToProfileDialog;

import dagger.android.AndroidInjector;

/**
 * Target type is PostToProfileDialog; the Builder seeds it before building.
 */
public interface PostToProfileDialogSubcomponent extends AndroidInjector<PostToProfileDialog> {

    abstract class Builder extends AndroidInjector.Builder<PostToProfileDialog> {
    }
}
