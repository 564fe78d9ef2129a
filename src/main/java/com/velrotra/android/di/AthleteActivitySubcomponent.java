/*
 * Dagger subcomponent that injects AthleteActivity members; dagger-android builds it through the
 * nested AndroidInjector.Builder subclass.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.athlete.AthleteActivity;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface AthleteActivitySubcomponent extends AndroidInjector<AthleteActivity> {
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<AthleteActivity>{}
}
