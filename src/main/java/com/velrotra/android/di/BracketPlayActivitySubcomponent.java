/*
 * Dagger subcomponent for member injection into BracketPlayActivity, built through the nested
 * Builder that extends AndroidInjector.Builder for that activity.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.more.tournaments.tournamentdetails.bracketplay.BracketPlayActivity;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface BracketPlayActivitySubcomponent extends AndroidInjector<BracketPlayActivity> {
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<BracketPlayActivity>{}
}
