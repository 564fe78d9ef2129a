/*
 * Interface that injects ProgramsInfoDetailsFragment through AndroidInjector, with a nested
 * abstract Builder extending AndroidInjector.Builder.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.schoolsportdetail.info.infodetails.ProgramsInfoDetailsFragment;

import dagger.android.AndroidInjector;

public interface ProgramsInfoDetailsFragmentSubcomponent extends AndroidInjector<ProgramsInfoDetailsFragment> {

    abstract class Builder extends AndroidInjector.Builder<ProgramsInfoDetailsFragment> {
    }

}
