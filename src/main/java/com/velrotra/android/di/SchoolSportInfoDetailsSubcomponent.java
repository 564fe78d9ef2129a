/*
 * Dagger subcomponent that injects members into UniversityDetailsFragment; the nested abstract
 * Builder extends AndroidInjector.Builder for that same fragment type.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.schoolsportdetail.info.infodetails.UniversityDetailsFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface SchoolSportInfoDetailsSubcomponent extends AndroidInjector<UniversityDetailsFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<UniversityDetailsFragment> {
        }

}
