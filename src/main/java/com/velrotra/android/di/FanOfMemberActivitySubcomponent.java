/*
 * Dagger subcomponent that members-injects a FanOfMemberActivity, with a builder Dagger implements
 * to create the injector for it.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.fanofmem.FanOfMemberActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface FanOfMemberActivitySubcomponent extends AndroidInjector<FanOfMemberActivity> {

  @Subcomponent.Builder
  public abstract class Builder extends AndroidInjector.Builder<FanOfMemberActivity> {
  }
}
