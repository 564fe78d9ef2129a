package com.velrotra.android.di;

import com.velrotra.android.ui.main.EventsActivity;

import dagger.android.AndroidInjector;

/**
 * EventsActivity injector; Builder.create seeds the activity, then builds.
 */
public interface EventsActivitySubcomponent extends AndroidInjector<EventsActivity> {
    abstract class Builder extends AndroidInjector.Builder<EventsActivity> {
    }
}
