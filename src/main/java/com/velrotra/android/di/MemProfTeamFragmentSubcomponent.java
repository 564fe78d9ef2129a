package com.velrotra.android.di;

import com.velrotra.android.ui.memprofile.memprof.MemProfTeamFragment;

import dagger.android.AndroidInjector;

/**
 * Injects MemProfTeamFragment; its Builder binds the fragment being injected.
 */
public interface MemProfTeamFragmentSubcomponent extends AndroidInjector<MemProfTeamFragment> {

    abstract class Builder extends AndroidInjector.Builder<MemProfTeamFragment> {
    }
}
