/*
 * Dagger subcomponent performing member injection into NewsFeedFragment; it is built with the
 * nested Builder, which extends AndroidInjector.Builder.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.main.newsfeed.NewsFeedFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface DashboardSectionFragmentSubcomponent extends AndroidInjector<NewsFeedFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<NewsFeedFragment>{}
}
