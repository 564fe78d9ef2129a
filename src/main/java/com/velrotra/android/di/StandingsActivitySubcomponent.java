/*
 * Dagger subcomponent that injects StandingsActivity; its nested abstract Builder extends
 * AndroidInjector.Builder for that activity type.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.more.tournaments.tournamentdetails.standings.StandingsActivity;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface StandingsActivitySubcomponent extends AndroidInjector<StandingsActivity> {

    @dagger.Subcomponent.Builder

    abstract class Builder extends AndroidInjector.Builder<StandingsActivity> {
    }

}
