/*
 * Declares the Dagger subcomponent for injecting StatsFragment, with a nested Builder extending
 * AndroidInjector.Builder to create it.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.teamprofile.stats.StatsFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface TeamStatsFragmentSubcomponent extends AndroidInjector<StatsFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<StatsFragment> {

    }
}
