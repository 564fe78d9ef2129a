package com.velrotra.android.di;

import com.velrotra.android.ui.main.athletes.AthletesFragment;

import dagger.android.AndroidInjector;

/**
 * AthletesFragment injector; the Builder binds the fragment instance first.
 */
public interface AthletesFragmentSubcomponent extends AndroidInjector<AthletesFragment> {

    abstract class Builder extends AndroidInjector.Builder<AthletesFragment> {
    }
}
