/*
 * Declares the Dagger subcomponent for injecting MatchDetailActivity; its nested Builder extends
 * AndroidInjector.Builder, which takes the activity instance and builds the injector.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.matchdetail.MatchDetailActivity;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface MatchDetailActivitySubcomponent extends AndroidInjector<MatchDetailActivity> {
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MatchDetailActivity>{}
}
