package com.velrotra.android.di;

import com.velrotra.android.ui.memprofile.addsportprofile.measurestats.MeasureStatsFragment;

import dagger.android.AndroidInjector;

/**
 * Injects MeasureStatsFragment; Builder seeds the fragment instance before build().
 */
public interface MeasureStatsFragmentSubcomponent extends AndroidInjector<MeasureStatsFragment>{
    abstract class Builder extends AndroidInjector.Builder<MeasureStatsFragment>{}
}
