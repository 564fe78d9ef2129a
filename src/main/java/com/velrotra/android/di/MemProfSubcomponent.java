/*
 * Dagger subcomponent that injects AboutMeFragment; its nested abstract Builder extends
 * AndroidInjector.Builder for that fragment.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.memprofile.session.AboutMeFragment;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface MemProfSubcomponent extends AndroidInjector<AboutMeFragment> {

    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<AboutMeFragment> {
    }
}
