/*
 * Contract for stamping the cached user's login time, which HintExpiryChecker later measures from.
 */
package com.velrotra.android.user.hint

import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache

interface LoginTimeRecorder {
    fun recordLoginTime(cache: ModelCache<CacheEntity>, executor: AppExecutors)
}
