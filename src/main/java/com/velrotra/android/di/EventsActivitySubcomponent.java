/*
 * Dagger subcomponent that injects EventsActivity, created by a nested abstract Builder extending
 * AndroidInjector.Builder.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.main.EventsActivity;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface EventsActivitySubcomponent extends AndroidInjector<EventsActivity> {
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<EventsActivity> {
    }
}
