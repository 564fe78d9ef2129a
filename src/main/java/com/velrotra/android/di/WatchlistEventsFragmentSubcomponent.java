/*
 * Dagger subcomponent that injects members into WatchlistEventsFragment, created through a nested
 * abstract Builder extending AndroidInjector.Builder.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.more.tournaments.injection.WatchlistEventsFragment;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface WatchlistEventsFragmentSubcomponent extends AndroidInjector<WatchlistEventsFragment> {

    @dagger.Subcomponent.Builder

    abstract class Builder extends AndroidInjector.Builder<WatchlistEventsFragment> {
    }
}
