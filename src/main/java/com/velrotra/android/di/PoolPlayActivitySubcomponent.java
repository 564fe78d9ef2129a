/*
 * Dagger subcomponent that injects PoolPlayActivity, with a nested Builder extending
 * AndroidInjector.Builder through which dagger-android creates it.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.PoolPlayActivity;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface PoolPlayActivitySubcomponent extends AndroidInjector<PoolPlayActivity> {
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<PoolPlayActivity>{}
}
