package com.velrotra.android.di;

import com.velrotra.android.ui.more.toptrending.trendinghashtags.TrendingHashtagsActivity;

import dagger.android.AndroidInjector;

/**
 * Injects TrendingHashtagsActivity; Builder seeds the activity instance before build().
 */
public interface TrendingHashtagsActivitySubcomponent extends AndroidInjector<TrendingHashtagsActivity> {
    abstract class Builder extends AndroidInjector.Builder<TrendingHashtagsActivity>{}
}
