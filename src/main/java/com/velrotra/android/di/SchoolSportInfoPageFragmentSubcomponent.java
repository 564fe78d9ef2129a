/*
 * Dagger subcomponent performing member injection into TuitionDetailsFragment, created through the
 * nested Builder that extends AndroidInjector.Builder for that fragment.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.schoolsportdetail.info.infodetails.TuitionDetailsFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface SchoolSportInfoPageFragmentSubcomponent extends AndroidInjector<TuitionDetailsFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<TuitionDetailsFragment>{}
}
