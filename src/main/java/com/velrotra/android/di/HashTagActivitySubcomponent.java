/*
 * Dagger subcomponent that members-injects a HashTagActivity, with a builder Dagger implements to
 * create the injector for it.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.hashtag.HashTagActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface HashTagActivitySubcomponent extends AndroidInjector<HashTagActivity> {
  @Subcomponent.Builder
  public abstract class Builder extends AndroidInjector.Builder<HashTagActivity> {

  }
}
