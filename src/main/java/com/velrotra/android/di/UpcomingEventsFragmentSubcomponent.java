/*
 * Dagger subcomponent that injects UpcomingEventsFragment; its nested abstract Builder extends
 * AndroidInjector.Builder for that fragment type.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.main.event.upcoming.UpcomingEventsFragment;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface UpcomingEventsFragmentSubcomponent extends AndroidInjector<UpcomingEventsFragment> {
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<UpcomingEventsFragment> {
    }
}
