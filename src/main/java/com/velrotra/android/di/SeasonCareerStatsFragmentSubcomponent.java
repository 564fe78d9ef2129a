/*
 * Declares the Dagger subcomponent for member injection into SeasonCareerStatsFragment; its nested
 * Builder extends AndroidInjector.Builder so dagger-android can build one per fragment.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.memprofile.addsportprofile.seasoncareerstats.SeasonCareerStatsFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface SeasonCareerStatsFragmentSubcomponent extends AndroidInjector<SeasonCareerStatsFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SeasonCareerStatsFragment> {

    }
}
