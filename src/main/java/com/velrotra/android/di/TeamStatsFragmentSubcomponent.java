package com.velrotra.android.di;

import com.velrotra.android.ui.teamprofile.stats.StatsFragment;

import dagger.android.AndroidInjector;

/**
 * Injects StatsFragment; Builder seeds the fragment instance before build().
 */
public interface TeamStatsFragmentSubcomponent extends AndroidInjector<StatsFragment> {
    abstract class Builder extends AndroidInjector.Builder<StatsFragment> {

    }
}
