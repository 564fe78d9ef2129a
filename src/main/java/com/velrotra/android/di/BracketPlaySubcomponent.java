/*
 * Dagger subcomponent that injects members into BracketMatchesFragment, built through a nested
 * abstract AndroidInjector.Builder for the same type.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.more.tournaments.tournamentdetails.bracketplay.injection.BracketMatchesFragment;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface BracketPlaySubcomponent extends AndroidInjector<BracketMatchesFragment> {

    @dagger.Subcomponent.Builder

    abstract class Builder extends AndroidInjector.Builder<BracketMatchesFragment> {
    }

}
