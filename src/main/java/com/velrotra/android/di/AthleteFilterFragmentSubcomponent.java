package com.velrotra.android.di;

import com.velrotra.android.ui.althletefilter.injection.AcademicsFilterDialogFragment;

import dagger.android.AndroidInjector;

/**
 * Injects AcademicsFilterDialogFragment; Builder seeds the fragment instance before build().
 */
public interface AthleteFilterFragmentSubcomponent extends AndroidInjector<AcademicsFilterDialogFragment> {
    abstract class Builder extends AndroidInjector.Builder<AcademicsFilterDialogFragment>{}
}
