package com.velrotra.android.storage

import android.util.LruCache
import kotlin.reflect.KClass

// Entries are keyed by the simple name of their class, one entry per type.
class LruModelCache : ModelCache<CacheEntity> {
    /**
     * Holds at most 200 entries; the least recently used go first.
     */
    private val cache = LruCache<String, CacheEntity>(200)

    @Synchronized
    override fun put(aValue: CacheEntity) {
        // Uses the runtime class, so lookups need the concrete class.
        cache.put(aValue::class.java.simpleName, aValue)
    }

    @Synchronized
    override fun get(aKey: KClass<out CacheEntity>): CacheEntity? {
        return cache[aKey.java.simpleName]
    }

    override fun evictAll() {
        cache.evictAll()
    }

    @Synchronized
    override fun remove(aKey: KClass<out CacheEntity>): CacheEntity? {
        return cache.remove(aKey.java.simpleName)
    }
}
