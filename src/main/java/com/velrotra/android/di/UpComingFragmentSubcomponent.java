/*
 * Dagger subcomponent that injects UpComingFragment; the nested abstract Builder extends
 * AndroidInjector.Builder for that fragment.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.more.tournaments.upcoming.UpComingFragment;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface UpComingFragmentSubcomponent extends AndroidInjector<UpComingFragment> {

    @dagger.Subcomponent.Builder

    abstract class Builder extends AndroidInjector.Builder<UpComingFragment> {
    }
}
