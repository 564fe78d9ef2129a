/*
 * Dagger subcomponent that members-injects a TopTrendingActivity, with a builder Dagger implements
 * to create the injector for it.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.more.toptrending.TopTrendingActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface TopTrendingActivitySubcomponent extends AndroidInjector<TopTrendingActivity> {
  @Subcomponent.Builder
  public abstract class Builder extends AndroidInjector.Builder<TopTrendingActivity> {

  }
}
