/*
 * Dagger subcomponent that injects AthleteInfoFragment; the nested abstract Builder extends
 * AndroidInjector.Builder for that fragment type.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.tournamentteamdetail.athletes.AthleteInfoFragment;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface TournamentTeamDetailSubcomponent extends AndroidInjector<AthleteInfoFragment> {

    @dagger.Subcomponent.Builder

    abstract class Builder extends AndroidInjector.Builder<AthleteInfoFragment> {
    }
}
