/*
 * Dagger subcomponent that members-injects a FanRegisterActivity, with a builder Dagger implements
 * to create the injector for it.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.fanregister.FanRegisterActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface FanRegisterActivitySubcomponent extends AndroidInjector<FanRegisterActivity> {
  @Subcomponent.Builder
  public abstract class Builder extends AndroidInjector.Builder<FanRegisterActivity> {
  }
}
