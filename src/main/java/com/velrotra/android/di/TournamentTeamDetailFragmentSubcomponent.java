/*
 * Dagger subcomponent whose injector fills TeamInfoFragment's injected members, created through
 * the nested Builder extending AndroidInjector.Builder.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.tournamentteamdetail.teaminfo.TeamInfoFragment;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface TournamentTeamDetailFragmentSubcomponent extends AndroidInjector<TeamInfoFragment> {
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<TeamInfoFragment>{}
}
