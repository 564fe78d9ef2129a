/*
 * Dagger subcomponent that injects members into CoachesInfoFragment, created through the nested
 * abstract Builder extending AndroidInjector.Builder.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.schoolsportdetail.info.coachesinformation.CoachesInfoFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface CoachesInfoFragmentSubcomponent extends AndroidInjector<CoachesInfoFragment> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<CoachesInfoFragment> {
    }

}
