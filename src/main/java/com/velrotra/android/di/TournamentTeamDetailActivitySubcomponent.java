/*
 * Declares the Dagger subcomponent injecting TournamentTeamDetailActivity, built through its
 * nested abstract Builder that extends AndroidInjector.Builder for that activity.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.tournamentteamdetail.TournamentTeamDetailActivity;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface TournamentTeamDetailActivitySubcomponent extends AndroidInjector<TournamentTeamDetailActivity> {
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<TournamentTeamDetailActivity>{}
}
