/*
 * Dagger subcomponent that injects MoreFragment, created through a nested abstract Builder
 * extending AndroidInjector.Builder.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.more.MoreFragment;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface MoreFragmentSubcomponent extends AndroidInjector<MoreFragment> {

    @dagger.Subcomponent.Builder

    abstract class Builder extends AndroidInjector.Builder<MoreFragment> {
    }
}
