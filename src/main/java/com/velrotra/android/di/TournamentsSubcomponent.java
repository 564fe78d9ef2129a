/*
 * Dagger subcomponent that injects ScheduleFragment; its nested abstract Builder extends
 * AndroidInjector.Builder for that fragment.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.more.tournaments.schedule.ScheduleFragment;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface TournamentsSubcomponent extends AndroidInjector<ScheduleFragment> {

    @dagger.Subcomponent.Builder

    abstract class Builder extends AndroidInjector.Builder<ScheduleFragment> {
    }

}
