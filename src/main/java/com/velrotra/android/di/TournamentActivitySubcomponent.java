/*
 * Declares a Dagger subcomponent that injects TournamentActivity, created through the nested
 * Builder subclassing AndroidInjector.Builder.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.more.tournaments.TournamentActivity;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface TournamentActivitySubcomponent extends AndroidInjector<TournamentActivity> {
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<TournamentActivity>{}
}
