package com.velrotra.android.di;

import com.velrotra.android.ui.eventfilter.EventsFilterActivity;

import dagger.android.AndroidInjector;

/**
 * EventsFilterActivity injector; Builder.create seeds the activity, then builds.
 */
public interface EventsFilterActivitySubcomponent extends AndroidInjector<EventsFilterActivity> {
    abstract class Builder extends AndroidInjector.Builder<EventsFilterActivity> {
    }
}
