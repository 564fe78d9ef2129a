/*
 * Dagger subcomponent that injects EventsFilterActivity; the nested abstract Builder extends
 * AndroidInjector.Builder for that activity.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.eventfilter.EventsFilterActivity;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface EventsFilterActivitySubcomponent extends AndroidInjector<EventsFilterActivity> {
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<EventsFilterActivity> {
    }
}
