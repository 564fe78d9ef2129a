package com.velrotra.android.di;

import com.velrotra.android.service.RemoteNotificationService;

import dagger.android.AndroidInjector;

/**
 * Injects RemoteNotificationService; the Builder binds the service instance first.
 */
public interface RemoteNotificationServiceSubcomponent extends AndroidInjector<RemoteNotificationService> {

    abstract class Builder extends AndroidInjector.Builder<RemoteNotificationService> {
    }

}
