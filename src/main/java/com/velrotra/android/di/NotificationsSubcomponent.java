/*
 * Dagger subcomponent that injects NotificationsFragment; the nested abstract Builder extends
 * AndroidInjector.Builder for that fragment.
 */
package com.velrotra.android.di;

import com.velrotra.android.ui.notifications.NotificationsFragment;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface NotificationsSubcomponent extends AndroidInjector<NotificationsFragment> {

    @dagger.Subcomponent.Builder

    abstract class Builder extends AndroidInjector.Builder<NotificationsFragment> {
    }

}
