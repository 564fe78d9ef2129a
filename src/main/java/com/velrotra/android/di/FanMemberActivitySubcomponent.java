/*
 * Dagger subcomponent that members-injects a FanMemberActivity, with a builder Dagger implements
 * to create the injector for it.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.fanmember.FanMemberActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface FanMemberActivitySubcomponent extends AndroidInjector<FanMemberActivity> {
  @Subcomponent.Builder
  public abstract class Builder extends AndroidInjector.Builder<FanMemberActivity> {
  }
}
