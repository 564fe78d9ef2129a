package com.velrotra.android.di;

import com.velrotra.android.ui.tournamentteamdetail.TournamentTeamDetailActivity;

import dagger.android.AndroidInjector;

/**
 * Injects TournamentTeamDetailActivity; Builder seeds the activity instance before build().
 */
public interface TournamentTeamDetailActivitySubcomponent extends AndroidInjector<TournamentTeamDetailActivity> {
    abstract class Builder extends AndroidInjector.Builder<TournamentTeamDetailActivity>{}
}
