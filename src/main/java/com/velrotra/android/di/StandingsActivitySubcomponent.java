package com.velrotra.android.di;

import com.velrotra.android.ui.more.tournaments.tournamentdetails.standings.StandingsActivity;

import dagger.android.AndroidInjector;

/**
 * Injects StandingsActivity; its Builder binds the activity being injected.
 */
public interface StandingsActivitySubcomponent extends AndroidInjector<StandingsActivity> {

    abstract class Builder extends AndroidInjector.Builder<StandingsActivity> {
    }

}
