/*
 * Dagger subcomponent that injects ConfigurationsActivity; its nested abstract Builder extends
 * AndroidInjector.Builder for that activity type.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.more.configurations.ConfigurationsActivity;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface ConfigurationsActivitySubcomponent extends AndroidInjector<ConfigurationsActivity> {

    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ConfigurationsActivity> {
    }
}
