/*
 * Dagger subcomponent that injects MyWatchlistEventFragment; its nested abstract Builder extends
 * AndroidInjector.Builder for that fragment type.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.main.event.detail.MyWatchlistEventFragment;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface EventFragmentSubcomponent extends AndroidInjector<MyWatchlistEventFragment> {
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MyWatchlistEventFragment> {
    }
}
