/*
 * Declares a Dagger subcomponent for injecting TrendingHashtagsActivity; its nested Builder
 * extends AndroidInjector.Builder so dagger-android can create one per activity.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.more.toptrending.trendinghashtags.TrendingHashtagsActivity;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface TrendingHashtagsActivitySubcomponent extends AndroidInjector<TrendingHashtagsActivity> {
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<TrendingHashtagsActivity>{}
}
