package com.velrotra.android.storage

interface CacheEntity {

    /**
     * Defaults to never expiring; implementations override to report expiry.
     */
    fun isExpired(): Boolean {
        return false
    }

    /**
     * Whether the entity is also written to disk; by default it lives only in the memory cache.
     */
    fun isSaveDisk(): Boolean {
        return false
    }
}
