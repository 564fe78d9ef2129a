/*
 * Declares a Dagger subcomponent for member injection into RegisteredTournamentActivity; its
 * nested Builder extends AndroidInjector.Builder, which dagger-android uses to create it.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.tournamentregistered.RegisteredTournamentActivity;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface RegisteredTournamentActivitySubcomponent extends AndroidInjector<RegisteredTournamentActivity> {
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<RegisteredTournamentActivity>{}
}
