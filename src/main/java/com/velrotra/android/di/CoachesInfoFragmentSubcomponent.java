package com.velrotra.android.di;

import com.velrotra.android.ui.schoolsportdetail.info.coachesinformation.CoachesInfoFragment;

import dagger.android.AndroidInjector;

/**
 * CoachesInfoFragment injector; the Builder seeds the fragment instance first.
 */
public interface CoachesInfoFragmentSubcomponent extends AndroidInjector<CoachesInfoFragment> {

    abstract class Builder extends AndroidInjector.Builder<CoachesInfoFragment> {
    }

}
