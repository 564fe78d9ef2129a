/*
 * Dagger subcomponent whose injector fills SearchDialogFragment's injected members; it is created
 * through the nested Builder extending AndroidInjector.Builder.
 */
package com.velrotra.android.di;

import com.velrotra.android.injection.viewmodels.fourth.SearchDialogFragment;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface EventDetailsFragmentSubcomponent extends AndroidInjector<SearchDialogFragment> {
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SearchDialogFragment>{}
}
