/*
 * Envelope with untyped data that can also be handled as a CacheEntity.
 */
package com.velrotra.android.vo.response

import com.velrotra.android.storage.CacheEntity

/**
 * Without SerializedName, Gson matches JSON keys to these property names.
 */
data class ReadMessageResponse(
        val code: String,
        val data: Any?,
        val success: Int,
        val message: String
) : CacheEntity {

    /**
     * Keeps CacheEntity's default disk-saving choice.
     */
    override fun isSaveDisk(): Boolean {
        return super.isSaveDisk()
    }
}
