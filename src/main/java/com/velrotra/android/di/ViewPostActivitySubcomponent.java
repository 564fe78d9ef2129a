/*
 * Declares the Dagger subcomponent injecting ViewPostActivity; its Builder extends
 * AndroidInjector.Builder to build the injector.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.viewpost.ViewPostActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ViewPostActivitySubcomponent extends AndroidInjector<ViewPostActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ViewPostActivity>{}


}
