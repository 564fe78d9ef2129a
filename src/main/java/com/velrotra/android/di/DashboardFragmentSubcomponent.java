/*
 * Declares the Dagger subcomponent that injects MainFragment, with a Builder extending
 * AndroidInjector.Builder to create the injector.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.main.MainFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface DashboardFragmentSubcomponent extends AndroidInjector<MainFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MainFragment>{}
}
