/*
 * Assigns a ModelCache of CacheEntity into the cache field of an existing
 * AcademicsFilterDialogFragment; that field must be reachable from this package.
 */
package com.velrotra.android.ui.althletefilter.injection;

import com.velrotra.android.storage.CacheEntity;
import com.velrotra.android.storage.ModelCache;

public final class AthleteFilterControllerMembersInjector {

    public static void injectEvent(
            AcademicsFilterDialogFragment instance, ModelCache<CacheEntity> cache) {
        instance.cache = cache;
    }
}
