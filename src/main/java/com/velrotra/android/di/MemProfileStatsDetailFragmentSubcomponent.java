/*
 * Dagger subcomponent for member injection into EditUrlsFragment; dagger-android creates it
 * through the nested Builder that extends AndroidInjector.Builder.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.memprofile.stats.editurls.EditUrlsFragment;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface MemProfileStatsDetailFragmentSubcomponent extends AndroidInjector<EditUrlsFragment> {
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<EditUrlsFragment>{}
}
