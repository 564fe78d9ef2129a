/*
 * Contract for deciding whether the hint interval has elapsed, reading the user from the given
 * cache.
 */
package com.velrotra.android.user.hint

import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache

interface HintExpiryPolicy {
    fun isHintExpired(expiryInterval : Long, cache : ModelCache<CacheEntity>, executor: AppExecutors) : Boolean
}
