/*
 * Dagger subcomponent whose injector fills AcademicsFilterDialogFragment's injected members; the
 * nested Builder extends AndroidInjector.Builder and is how an instance gets built.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.althletefilter.injection.AcademicsFilterDialogFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface AthleteFilterFragmentSubcomponent extends AndroidInjector<AcademicsFilterDialogFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<AcademicsFilterDialogFragment>{}
}
