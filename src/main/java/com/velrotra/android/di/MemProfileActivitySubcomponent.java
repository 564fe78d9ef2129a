package com.velrotra.android.di;

import com.velrotra.android.ui.memprofile.MemProfileActivity;

import dagger.android.AndroidInjector;

/**
 * Injects MemProfileActivity; Builder seeds the activity instance before build().
 */
public interface MemProfileActivitySubcomponent extends AndroidInjector<MemProfileActivity> {

    abstract class Builder extends AndroidInjector.Builder<MemProfileActivity> {
    }
}
