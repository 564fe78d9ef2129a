/*
 * Gson-mapped reply with success, message and untyped data that can also be handled as a
 * CacheEntity.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.velrotra.android.storage.CacheEntity

/**
 * The code property is read from the JSON key errors rather than code.
 */
data class ResetPasswordResponse(
    @SerializedName("success")
    @Expose
    val success: Int,
    @SerializedName("errors")
    @Expose
    val code: String = "",
    @SerializedName("message")
    @Expose
    val message: String,
    @SerializedName("data")
    @Expose
    val data: Any? = null

) : CacheEntity {
    /**
     * Only defers to the CacheEntity default for disk storage.
     */
    override fun isSaveDisk(): Boolean {
        return super.isSaveDisk()

    }
}
