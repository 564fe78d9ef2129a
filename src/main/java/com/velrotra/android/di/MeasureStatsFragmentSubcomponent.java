/*
 * Dagger subcomponent performing member injection into MeasureStatsFragment; the nested Builder
 * subclasses AndroidInjector.Builder so dagger-android can create one per fragment.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.memprofile.addsportprofile.measurestats.MeasureStatsFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface MeasureStatsFragmentSubcomponent extends AndroidInjector<MeasureStatsFragment>{
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MeasureStatsFragment>{}
}
