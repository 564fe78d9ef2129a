package com.velrotra.android.di;

import com.velrotra.android.ui.schoolsportdetail.video.SchoolSportVideoFragment;

import dagger.android.AndroidInjector;

/**
 * Injects SchoolSportVideoFragment; Builder seeds the fragment instance before build().
 */
public interface SchoolSportVideoFragmentSubcomponent extends AndroidInjector<SchoolSportVideoFragment> {
    abstract class Builder extends AndroidInjector.Builder<SchoolSportVideoFragment>{}
}
