/*
 * Dagger subcomponent that injects MemProfileActivity; the nested abstract Builder extends
 * AndroidInjector.Builder and is how the injector gets built.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.memprofile.MemProfileActivity;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface MemProfileActivitySubcomponent extends AndroidInjector<MemProfileActivity> {

    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MemProfileActivity> {
    }
}
