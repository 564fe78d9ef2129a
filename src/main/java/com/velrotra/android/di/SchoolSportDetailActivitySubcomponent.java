/*
 * Dagger subcomponent that injects members into SchoolSportDetailActivity, created through a
 * nested abstract Builder extending AndroidInjector.Builder.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.schoolsportdetail.SchoolSportDetailActivity;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface SchoolSportDetailActivitySubcomponent extends AndroidInjector<SchoolSportDetailActivity> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SchoolSportDetailActivity> {
    }

}
