/*
 * Dagger subcomponent injecting SearchFragment from the search3 package, built through its nested
 * AndroidInjector.Builder subclass.
 */
package com.velrotra.android.di;

import com.velrotra.android.search3.SearchFragment;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface ProfileSectionFragmentSubcomponent extends AndroidInjector<SearchFragment> {
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SearchFragment>{}
}
