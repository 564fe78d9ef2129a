package com.velrotra.android.di;

import com.velrotra.android.ui.main.DashboardActivity;

import dagger.android.AndroidInjector;

/**
 * Injects DashboardActivity; Builder seeds the activity instance before build().
 */
public interface DashboardActivitySubcomponent extends AndroidInjector<DashboardActivity> {
    abstract class Builder extends AndroidInjector.Builder<DashboardActivity>{}
}
