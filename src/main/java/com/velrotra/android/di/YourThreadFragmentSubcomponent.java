package com.velrotra.android.di;

import com.velrotra.android.ui.main.yourthread.YourThreadFragment;

import dagger.android.AndroidInjector;

/**
 * Injects YourThreadFragment; Builder seeds the fragment instance before build().
 */
public interface YourThreadFragmentSubcomponent extends AndroidInjector<YourThreadFragment> {
    abstract class Builder extends AndroidInjector.Builder<YourThreadFragment>{}
}
