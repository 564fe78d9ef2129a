/*
 * Dagger subcomponent injecting AddMoreActivity; dagger-android builds it through the nested
 * Builder, which extends AndroidInjector.Builder.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.conversationaddmore.AddMoreActivity;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface AddMoreActivitySubcomponent extends AndroidInjector<AddMoreActivity>{
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<AddMoreActivity>{}
}
