/*
 * Stores the given ViewModelProvider.Factory in a NotificationsFragment field, which therefore
 * cannot be private.
 */
package com.velrotra.android.ui.notifications;

import androidx.lifecycle.ViewModelProvider;

public final class NotificationsFragmentInjector {
    public static void injectViewModelFactory(NotificationsFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
