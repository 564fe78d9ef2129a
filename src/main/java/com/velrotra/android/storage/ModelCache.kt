/*
 * Cache contract keyed by type: lookups and removals take the entry's class.
 */
package com.velrotra.android.storage

import kotlin.reflect.KClass

interface ModelCache<T : CacheEntity> {
    fun put(value: T)
    operator fun get(key: KClass<out CacheEntity>): T?
    fun evictAll()
    fun remove(key: KClass<out CacheEntity>): T?
}
