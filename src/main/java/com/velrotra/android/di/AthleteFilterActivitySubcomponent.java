package com.velrotra.android.di;

import com.velrotra.android.ui.althletefilter.AthleteFilterActivity;

import dagger.android.AndroidInjector;

/**
 * Injects AthleteFilterActivity; Builder seeds the activity instance before build().
 */
public interface AthleteFilterActivitySubcomponent extends AndroidInjector<AthleteFilterActivity> {
    abstract class Builder extends AndroidInjector.Builder<AthleteFilterActivity>{}
}
