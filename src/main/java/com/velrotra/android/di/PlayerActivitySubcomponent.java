/*
 * Dagger subcomponent that members-injects a PlayerActivity, with a builder Dagger implements to
 * create the injector for it.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.streamvideo.PlayerActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface PlayerActivitySubcomponent extends AndroidInjector<PlayerActivity> {
  @Subcomponent.Builder
  public abstract class Builder extends AndroidInjector.Builder<PlayerActivity> {
  }
}
