package com.velrotra.android.di;

import com.velrotra.android.ui.tournamentregistered.RegisteredTournamentActivity;

import dagger.android.AndroidInjector;

/**
 * Injects RegisteredTournamentActivity; Builder seeds the activity instance before build().
 */
public interface RegisteredTournamentActivitySubcomponent extends AndroidInjector<RegisteredTournamentActivity> {
    abstract class Builder extends AndroidInjector.Builder<RegisteredTournamentActivity>{}
}
