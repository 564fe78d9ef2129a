/*
 * Dagger subcomponent that members-injects a GameLogsFragment through AndroidInjector, with a
 * nested builder Dagger implements to create it.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.memprofile.stats.gamelog.GameLogsFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface MemProfileStatsSubcomponent extends AndroidInjector<GameLogsFragment> {

  @Subcomponent.Builder
  public abstract class Builder extends AndroidInjector.Builder<GameLogsFragment> {
  }
}
