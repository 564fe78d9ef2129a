package com.velrotra.android.di;

import com.velrotra.android.ui.more.weekcontest.detail.WeekContestFragment;

import dagger.android.AndroidInjector;

/**
 * WeekContestFragment injector; Builder.create seeds the fragment, then builds.
 */
public interface WeekContestSubcomponent extends AndroidInjector<WeekContestFragment> {

    abstract class Builder extends AndroidInjector.Builder<WeekContestFragment> {
    }

}
