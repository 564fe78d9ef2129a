/*
 * Declares the Dagger subcomponent injecting EventsFragment; the nested Builder extends
 * AndroidInjector.Builder so an injector can be built.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.main.event.EventsFragment;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface EventsFragmentSubcomponent  extends AndroidInjector<EventsFragment> {
    @dagger.Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<EventsFragment>{}
}
