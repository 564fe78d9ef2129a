package com.velrotra.android.di;

import com.velrotra.android.ui.althletefilter.factory.MeasurableFilterDialogFragment;

import dagger.android.AndroidInjector;

/**
 * Injects MeasurableFilterDialogFragment; Builder seeds the fragment instance before build().
 */
public interface AthleteFilterOptionsFragmentSubcomponent extends AndroidInjector<MeasurableFilterDialogFragment> {
    abstract class Builder extends AndroidInjector.Builder<MeasurableFilterDialogFragment>{}
}
