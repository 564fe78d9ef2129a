/*
 * Dagger subcomponent that injects TournamentTeamsFragment; its nested abstract Builder extends
 * AndroidInjector.Builder for that fragment type.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.tournamentregistered.teams.TournamentTeamsFragment;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface TournamentRegisteredSubcomponent extends AndroidInjector<TournamentTeamsFragment> {

    @dagger.Subcomponent.Builder

    abstract class Builder extends AndroidInjector.Builder<TournamentTeamsFragment> {
    }
}
