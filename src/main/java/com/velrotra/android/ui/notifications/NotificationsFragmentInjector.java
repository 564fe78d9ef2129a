package com.velrotra.android.ui.notifications;

import androidx.lifecycle.c0;

public final class NotificationsFragmentInjector {
    /**
     * Writes the fragment field directly, so a second call replaces the first factory.
     */
    public static void injectViewModelFactory(NotificationsFragment instance, c0.b viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
