package com.velrotra.android.di;

import com.velrotra.android.ui.main.MainFragment;

import dagger.android.AndroidInjector;

/**
 * Injects MainFragment; Builder seeds the fragment instance before build().
 */
public interface DashboardFragmentSubcomponent extends AndroidInjector<MainFragment> {
    abstract class Builder extends AndroidInjector.Builder<MainFragment>{}
}
