/*
 * Declares the Dagger subcomponent injecting FinancialInfoDetailsFragment; its Builder extends
 * AndroidInjector.Builder, which receives the fragment instance and then builds the injector.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.schoolsportdetail.info.infodetails.FinancialInfoDetailsFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface SchoolSportInfoDetailsFragmentSubcomponent extends AndroidInjector<FinancialInfoDetailsFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<FinancialInfoDetailsFragment>{}
}
