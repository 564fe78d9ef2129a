/*
 * Dagger subcomponent that injects DashboardActivity, created through the nested abstract Builder
 * extending AndroidInjector.Builder for DashboardActivity.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.main.DashboardActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface DashboardActivitySubcomponent extends AndroidInjector<DashboardActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<DashboardActivity>{}
}
