/*
 * Dagger subcomponent that injects SplashActivity, created by a nested abstract Builder extending
 * AndroidInjector.Builder.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.splash.SplashActivity;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface SplashActivitySubcomponent extends AndroidInjector<SplashActivity> {
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SplashActivity> {
    }
}
