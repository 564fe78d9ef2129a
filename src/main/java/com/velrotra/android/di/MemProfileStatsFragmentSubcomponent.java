/*
 * Declares a Dagger subcomponent injecting EditStatsFragment, whose nested Builder extends
 * AndroidInjector.Builder to build the injector.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.memprofile.stats.EditStatsFragment;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface MemProfileStatsFragmentSubcomponent extends AndroidInjector<EditStatsFragment> {
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<EditStatsFragment>{}
}
