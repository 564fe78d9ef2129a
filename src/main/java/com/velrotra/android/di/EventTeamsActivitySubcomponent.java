/*
 * Dagger subcomponent that injects EventTeamsActivity; the nested abstract Builder extends
 * AndroidInjector.Builder for that activity.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.eventteams.EventTeamsActivity;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface EventTeamsActivitySubcomponent extends AndroidInjector<EventTeamsActivity> {
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<EventTeamsActivity> {
    }
}
