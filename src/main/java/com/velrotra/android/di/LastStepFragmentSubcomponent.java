/*
 * Dagger subcomponent whose injector performs member injection into LastStepFragment; the nested
 * abstract Builder extends AndroidInjector.Builder to create it.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.memprofile.addsportprofile.laststep.LastStepFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface LastStepFragmentSubcomponent extends AndroidInjector<LastStepFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<LastStepFragment> {
    }
}
