package com.velrotra.android.di;

import com.velrotra.android.ui.more.tournaments.tournamentdetails.bracketplay.injection.BracketMatchesFragment;

import dagger.android.AndroidInjector;

/**
 * Target type is BracketMatchesFragment; the Builder seeds it before building.
 */
public interface BracketPlaySubcomponent extends AndroidInjector<BracketMatchesFragment> {

    abstract class Builder extends AndroidInjector.Builder<BracketMatchesFragment> {
    }

}
