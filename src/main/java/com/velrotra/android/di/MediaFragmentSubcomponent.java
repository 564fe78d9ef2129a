/*
 * Declares a Dagger subcomponent injecting MediaFragment, with a Builder extending
 * AndroidInjector.Builder that is used to create it.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.memprofile.media.MediaFragment;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface MediaFragmentSubcomponent extends AndroidInjector<MediaFragment> {
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MediaFragment>{}
}
