package com.velrotra.android.di;

import com.velrotra.android.ui.more.configurations.ConfigurationsActivity;

import dagger.android.AndroidInjector;

/**
 * Injects members into a ConfigurationsActivity; the Builder's create binds that instance first.
 */
public interface ConfigurationsActivitySubcomponent extends AndroidInjector<ConfigurationsActivity> {

    abstract class Builder extends AndroidInjector.Builder<ConfigurationsActivity> {
    }
}
