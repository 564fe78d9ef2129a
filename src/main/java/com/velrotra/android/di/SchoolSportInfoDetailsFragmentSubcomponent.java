package com.velrotra.android.di;

import com.velrotra.android.ui.schoolsportdetail.info.infodetails.FinancialInfoDetailsFragment;

import dagger.android.AndroidInjector;

/**
 * Injects FinancialInfoDetailsFragment; Builder seeds the fragment instance before build().
 */
public interface SchoolSportInfoDetailsFragmentSubcomponent extends AndroidInjector<FinancialInfoDetailsFragment> {
    abstract class Builder extends AndroidInjector.Builder<FinancialInfoDetailsFragment>{}
}
