/*
 * Dagger subcomponent for member injection into TournamentDetailsActivity; its nested Builder
 * extends AndroidInjector.Builder, which takes the activity and builds the injector.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.more.tournaments.tournamentdetails.TournamentDetailsActivity;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface TournamentDetailsActivitySubcomponent extends AndroidInjector<TournamentDetailsActivity> {
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<TournamentDetailsActivity>{}
}
