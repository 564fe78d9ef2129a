package com.velrotra.android.notifications.count

import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache

/**
 * The signed-in user's welcome flag, which decides whether the first-open message is still due.
 */
interface WelcomeFlagSource {
    /**
     * True while the welcome is still to be shown to the cached user; false without a cached user.
     */
    fun isWelcomeShown(cache: ModelCache<CacheEntity>): Boolean

    /**
     * Records that the welcome was shown, in the cache and in the stored user.
     */
    fun markWelcomeShown(cache: ModelCache<CacheEntity>, executor: AppExecutors)
}
