/*
 * Dagger subcomponent that injects SearchTeamFragment, with a nested Builder subclassing
 * AndroidInjector.Builder to create the injector.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.searchteamdialog.SearchTeamFragment;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface SearchTeamFragmentSubcomponent extends AndroidInjector<SearchTeamFragment> {
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SearchTeamFragment>{}
}
