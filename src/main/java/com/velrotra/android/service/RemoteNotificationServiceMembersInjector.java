/*
 * Writes dependencies straight into fields of an already-built RemoteNotificationService, one
 * static method per field.
 */
package com.velrotra.android.service;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.util.PreferenceStore;

public final class RemoteNotificationServiceMembersInjector {

    /**
     * Assigns from outside the class, so the target fields cannot be private.
     */
    public static void injectApiService(RemoteNotificationService instance,
                                        ApiService apiService) {
        instance.apiService = apiService;
    }

    public static void injectAppHelper(RemoteNotificationService instance, PreferenceStore preference) {
        instance.preference = preference;
    }

}
