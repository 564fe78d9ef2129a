/*
 * Dagger subcomponent that injects EditStatsActivity; the nested abstract Builder extends
 * AndroidInjector.Builder for that activity.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.memprofile.stats.EditStatsActivity;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface EditStatsActivitySubcomponent extends AndroidInjector<EditStatsActivity> {

    @dagger.Subcomponent.Builder

    abstract class Builder extends AndroidInjector.Builder<EditStatsActivity> {
    }

}
