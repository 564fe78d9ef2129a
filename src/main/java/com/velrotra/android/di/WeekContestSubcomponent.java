/*
 * Dagger subcomponent that injects WeekContestFragment; the nested abstract Builder extends
 * AndroidInjector.Builder for that fragment.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.more.weekcontest.detail.WeekContestFragment;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface WeekContestSubcomponent extends AndroidInjector<WeekContestFragment> {

    @dagger.Subcomponent.Builder

    abstract class Builder extends AndroidInjector.Builder<WeekContestFragment> {
    }

}
