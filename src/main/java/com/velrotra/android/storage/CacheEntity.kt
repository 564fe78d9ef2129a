package com.velrotra.android.storage

interface CacheEntity {

    /**
     * Defaults to never expiring; implementations override to report expiry.
     */
    fun isExpired(): Boolean {
        return false
    }
}
