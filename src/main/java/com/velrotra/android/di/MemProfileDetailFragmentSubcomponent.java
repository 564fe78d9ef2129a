/*
 * Declares the Dagger subcomponent whose injector fills AchievementsFragment's injected members,
 * built through its nested AndroidInjector.Builder subclass for that fragment.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.memprofile.profiledata.AchievementsFragment;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface MemProfileDetailFragmentSubcomponent extends AndroidInjector<AchievementsFragment> {
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<AchievementsFragment>{}
}
