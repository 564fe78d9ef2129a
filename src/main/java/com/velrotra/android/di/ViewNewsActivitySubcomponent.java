package com.velrotra.android.di;

import com.velrotra.android.ui.viewnews.ViewNewsActivity;

import dagger.android.AndroidInjector;

/**
 * Injects ViewNewsActivity; Builder seeds the activity instance before build().
 */
public interface ViewNewsActivitySubcomponent extends AndroidInjector<ViewNewsActivity> {
    abstract class Builder extends AndroidInjector.Builder<ViewNewsActivity>{}
}
