package com.velrotra.android.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velrotra.android.db.AppDb
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.vo.entity.UserEntity

/**
 * The view model every screen's model extends. Models built with the cache and the database can
 * fill the cache with the stored user before their screen reads it (see BaseActivity.shouldFillCache).
 */
open class BaseViewModel(
    private val cache: ModelCache<CacheEntity>?,
    private val db: AppDb?
) : ViewModel() {

    constructor() : this(null, null)

    /**
     * True while the model works; BaseActivity.observeViewModel shows the loading dialog meanwhile.
     */
    val loading = MutableLiveData<Boolean>()

    /**
     * Puts the stored user into the cache unless a user is cached already. Emits true once a user
     * is cached, false when there is none to cache, or when this model has no cache or database.
     */
    fun fillCache(executor: AppExecutors): LiveData<Boolean> {
        val result = MutableLiveData<Boolean>()
        val cache = cache
        val db = db
        if (cache == null || db == null) {
            result.value = false
            return result
        }
        if (cache.get(UserEntity::class) != null) {
            result.value = true
            return result
        }
        executor.diskIO().execute {
            val user = db.userDao().loadAll().firstOrNull()
            executor.mainThread().execute {
                if (user != null) {
                    cache.put(user)
                }
                result.value = user != null
            }
        }
        return result
    }
}
