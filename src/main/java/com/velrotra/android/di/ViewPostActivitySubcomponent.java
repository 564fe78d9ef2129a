package com.velrotra.android.di;

import com.velrotra.android.ui.viewpost.ViewPostActivity;

import dagger.android.AndroidInjector;

/**
 * Injects ViewPostActivity; Builder seeds the activity instance before build().
 */
public interface ViewPostActivitySubcomponent extends AndroidInjector<ViewPostActivity> {
    abstract class Builder extends AndroidInjector.Builder<ViewPostActivity>{}


}
