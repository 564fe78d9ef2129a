/*
 * Dagger subcomponent that members-injects an ActivateFriendActivity, with a builder Dagger
 * implements to create the injector for it.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.activatefriend.ActivateFriendActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface ActivateFriendActivitySubcomponent extends AndroidInjector<ActivateFriendActivity> {
  @Subcomponent.Builder
  public abstract class Builder extends AndroidInjector.Builder<ActivateFriendActivity> {

  }
}
