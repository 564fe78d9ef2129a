/*
 * Declares a Dagger subcomponent injecting WeekContestActivity, whose nested Builder extends
 * AndroidInjector.Builder to create it.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.more.weekcontest.WeekContestActivity;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface WeekContestActivitySubcomponent extends AndroidInjector<WeekContestActivity> {
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<WeekContestActivity>{}
}
