/*
 * Declares the Dagger subcomponent for injecting PoolPlayFragment, built through its nested
 * Builder that extends AndroidInjector.Builder for that fragment.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.matches.PoolPlayFragment;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface PoolPlayFragmentSubcomponent extends AndroidInjector<PoolPlayFragment> {
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<PoolPlayFragment>{}
}
