/*
 * Dagger subcomponent that injects AthletesFragment; its abstract Builder extends
 * AndroidInjector.Builder for that fragment.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.main.athletes.AthletesFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface AthletesFragmentSubcomponent extends AndroidInjector<AthletesFragment> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<AthletesFragment> {
    }
}
