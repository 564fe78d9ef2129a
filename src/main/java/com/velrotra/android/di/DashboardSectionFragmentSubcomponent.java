package com.velrotra.android.di;

import com.velrotra.android.ui.main.newsfeed.NewsFeedFragment;

import dagger.android.AndroidInjector;

/**
 * Injects NewsFeedFragment; Builder seeds the fragment instance before build().
 */
public interface DashboardSectionFragmentSubcomponent extends AndroidInjector<NewsFeedFragment> {
    abstract class Builder extends AndroidInjector.Builder<NewsFeedFragment>{}
}
