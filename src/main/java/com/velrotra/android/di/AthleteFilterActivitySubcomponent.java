/*
 * Declares the Dagger subcomponent for injecting AthleteFilterActivity, with an abstract Builder
 * extending AndroidInjector.Builder that dagger-android uses to create it.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.althletefilter.AthleteFilterActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface AthleteFilterActivitySubcomponent extends AndroidInjector<AthleteFilterActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<AthleteFilterActivity>{}
}
