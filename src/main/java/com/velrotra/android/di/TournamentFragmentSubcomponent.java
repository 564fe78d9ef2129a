package com.velrotra.android.di;

import com.velrotra.android.ui.more.tournaments.TournamentFragment;

import dagger.android.AndroidInjector;

/**
 * Injector for TournamentFragment; obtain it through the Builder, which seeds the fragment.
 */
public interface TournamentFragmentSubcomponent extends AndroidInjector<TournamentFragment> {

    abstract class Builder extends AndroidInjector.Builder<TournamentFragment> {
    }
}
