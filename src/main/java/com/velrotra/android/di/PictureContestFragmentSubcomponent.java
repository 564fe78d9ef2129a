/*
 * Dagger subcomponent that injects PictureContestFragment; its nested abstract Builder extends
 * AndroidInjector.Builder for that fragment type.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.more.weekcontest.picture.PictureContestFragment;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface PictureContestFragmentSubcomponent extends AndroidInjector<PictureContestFragment> {

    @dagger.Subcomponent.Builder

    abstract class Builder extends AndroidInjector.Builder<PictureContestFragment> {
    }

}
