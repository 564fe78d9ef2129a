/*
 * Dagger subcomponent that injects SchoolRankingActivity; its nested abstract Builder extends
 * AndroidInjector.Builder for that activity type.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.more.schoolranking.SchoolRankingActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface SchoolRankingActivitySubcomponent extends AndroidInjector<SchoolRankingActivity> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SchoolRankingActivity> {
    }

}
