package com.velrotra.android.di;

import com.velrotra.android.ui.memprofile.stats.EditStatsActivity;

import dagger.android.AndroidInjector;

/**
 * Injects EditStatsActivity; the Builder binds the activity inside this graph.
 */
public interface EditStatsActivitySubcomponent extends AndroidInjector<EditStatsActivity> {

    abstract class Builder extends AndroidInjector.Builder<EditStatsActivity> {
    }

}
