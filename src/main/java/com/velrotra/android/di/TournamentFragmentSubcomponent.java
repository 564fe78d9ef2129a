/*
 * Dagger subcomponent that injects TournamentFragment; the nested abstract Builder extends
 * AndroidInjector.Builder for that fragment.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.more.tournaments.TournamentFragment;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface TournamentFragmentSubcomponent extends AndroidInjector<TournamentFragment> {

    @dagger.Subcomponent.Builder

    abstract class Builder extends AndroidInjector.Builder<TournamentFragment> {
    }
}
