/*
 * Dagger subcomponent that injects YourThreadFragment; dagger-android builds it through the nested
 * Builder extending AndroidInjector.Builder.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.main.yourthread.YourThreadFragment;

import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface YourThreadFragmentSubcomponent extends AndroidInjector<YourThreadFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<YourThreadFragment>{}
}
