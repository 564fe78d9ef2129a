package com.velrotra.android.di;

import com.velrotra.android.search3.SearchFragment;

import dagger.android.AndroidInjector;

/**
 * Injects SearchFragment; Builder seeds the fragment instance before build().
 */
public interface ProfileSectionFragmentSubcomponent extends AndroidInjector<SearchFragment> {
    abstract class Builder extends AndroidInjector.Builder<SearchFragment>{}
}
