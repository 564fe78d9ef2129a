package com.velrotra.android.di;

import com.velrotra.android.ui.memprofile.addsportprofile.laststep.LastStepFragment;

import dagger.android.AndroidInjector;

/**
 * Injects LastStepFragment; Builder seeds the fragment instance before build().
 */
public interface LastStepFragmentSubcomponent extends AndroidInjector<LastStepFragment> {
    abstract class Builder extends AndroidInjector.Builder<LastStepFragment> {
    }
}
