package com.velrotra.android.di;

import com.velrotra.android.ui.schoolsportdetail.info.infodetails.TuitionDetailsFragment;

import dagger.android.AndroidInjector;

/**
 * Injects TuitionDetailsFragment; Builder seeds the fragment instance before build().
 */
public interface SchoolSportInfoPageFragmentSubcomponent extends AndroidInjector<TuitionDetailsFragment> {
    abstract class Builder extends AndroidInjector.Builder<TuitionDetailsFragment>{}
}
