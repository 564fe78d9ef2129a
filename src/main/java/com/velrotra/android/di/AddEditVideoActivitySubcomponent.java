package com.velrotra.android.di;

import com.velrotra.android.ui.addeditvideo.AddEditVideoActivity;

import dagger.android.AndroidInjector;

/**
 * Injects AddEditVideoActivity; Builder seeds that activity instance before build().
 */
public interface AddEditVideoActivitySubcomponent extends AndroidInjector<AddEditVideoActivity> {
    abstract class Builder extends AndroidInjector.Builder<AddEditVideoActivity>{}
}
