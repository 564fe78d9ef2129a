/*
 * Declares a Dagger subcomponent injecting SchoolSportVideoFragment; dagger-android builds it
 * through the nested abstract Builder extending AndroidInjector.Builder.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.schoolsportdetail.video.SchoolSportVideoFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface SchoolSportVideoFragmentSubcomponent extends AndroidInjector<SchoolSportVideoFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SchoolSportVideoFragment>{}
}
