/*
 * Declares the Dagger subcomponent injecting MyAthletesActivity; its Builder extends
 * AndroidInjector.Builder so dagger-android can build one.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.more.myathletes.MyAthletesActivity;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface MyAthletesActivitySubcomponent extends AndroidInjector<MyAthletesActivity> {
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MyAthletesActivity>{}
}
