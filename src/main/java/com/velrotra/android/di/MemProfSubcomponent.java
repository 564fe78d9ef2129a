package com.velrotra.android.di;

import com.velrotra.android.ui.memprofile.session.AboutMeFragment;

import dagger.android.AndroidInjector;

/**
 * Target type is AboutMeFragment; Builder.create seeds it, then builds the injector.
 */
public interface MemProfSubcomponent extends AndroidInjector<AboutMeFragment> {

    abstract class Builder extends AndroidInjector.Builder<AboutMeFragment> {
    }
}
