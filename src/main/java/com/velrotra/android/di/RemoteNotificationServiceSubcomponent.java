/*
 * Dagger subcomponent that injects RemoteNotificationService; the nested abstract Builder extends
 * AndroidInjector.Builder for that service type.
 */
package com.velrotra.android.di;

import com.velrotra.android.service.RemoteNotificationService;

import dagger.android.AndroidInjector;

@dagger.Subcomponent
public interface RemoteNotificationServiceSubcomponent extends AndroidInjector<RemoteNotificationService> {

    @dagger.Subcomponent.Builder

    abstract class Builder extends AndroidInjector.Builder<RemoteNotificationService> {
    }

}
