package com.velrotra.android.di;

import com.velrotra.android.ui.more.schoolranking.SchoolRankingActivity;

import dagger.android.AndroidInjector;

/**
 * Injects SchoolRankingActivity; the Builder binds the activity inside this graph.
 */
public interface SchoolRankingActivitySubcomponent extends AndroidInjector<SchoolRankingActivity> {

    abstract class Builder extends AndroidInjector.Builder<SchoolRankingActivity> {
    }

}
