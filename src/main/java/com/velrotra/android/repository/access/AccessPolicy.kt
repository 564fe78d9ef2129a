/*
 * Contract for deciding, from the model cache, whether a user is logged in.
 */
package com.velrotra.android.repository.access

import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache

interface AccessPolicy {
    fun isLoggedIn(cache: ModelCache<CacheEntity>): Boolean
}
