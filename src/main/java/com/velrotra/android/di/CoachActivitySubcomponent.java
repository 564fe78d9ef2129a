/*
 * Declares the Dagger subcomponent injecting CoachActivity; its Builder extends
 * AndroidInjector.Builder so dagger-android can create it.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.coach.CoachActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface CoachActivitySubcomponent extends AndroidInjector<CoachActivity>{
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<CoachActivity>{}
}
