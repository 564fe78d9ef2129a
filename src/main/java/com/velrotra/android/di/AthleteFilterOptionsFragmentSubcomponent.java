/*
 * Declares a Dagger subcomponent injecting MeasurableFilterDialogFragment; its Builder subclass of
 * AndroidInjector.Builder takes the fragment instance and builds the injector for it.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.althletefilter.factory.MeasurableFilterDialogFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface AthleteFilterOptionsFragmentSubcomponent extends AndroidInjector<MeasurableFilterDialogFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MeasurableFilterDialogFragment>{}
}
