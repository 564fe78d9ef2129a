/*
 * Writes dependencies straight into fields of an already-built UploadVideoService, one static
 * method per field.
 */
package com.velrotra.android.service;

import com.velrotra.android.api.ApiService;
import com.velrotra.android.executor.AppExecutors;

public final class UploadVideoServiceMembersInjector {

    public static void injectApiService(UploadVideoService instance,
                                        ApiService apiService) {
        instance.api = apiService;
    }

    /**
     * Takes an AppExecutors and stores it in the executor field; no other field is touched.
     */
    public static void injectPreferences(
            UploadVideoService instance, AppExecutors appExecutors) {
        instance.executor = appExecutors;
    }

}
