/*
 * Ends a local session by deleting the cached user entity from the database on the disk I/O
 * executor, then emptying the model cache.
 */
package com.velrotra.android.h.logout

import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.db.AppDb
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.entity.UserEntity

class DatabaseSessionClearer(private val db: AppDb,
                             private val executor: AppExecutors,
                             private val cache: ModelCache<CacheEntity>)
    : SessionClearer {

    private fun clearUserEntity() {
        // If the cache entry is missing or is not a UserEntity, the method returns early, so
        // nothing is deleted and the cache is left untouched.
        val entity = cache[UserEntity::class] as? UserEntity ?: return
        entity.clearDataWhenLogout()
        db.userDao().delete(entity)
        cache.evictAll()
    }

    override fun clear() {
        executor.diskIO().execute {
            clearUserEntity()
        }
    }

}
