/*
 * Wraps the programs payload with the server's code, message, success value and minimumSelect, and
 * implements CacheEntity so the cache layer can store it.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.velrotra.android.storage.CacheEntity

data class GetProgramsResponse(
    @Expose
    @SerializedName("code")
    val code: String,
    @Expose
    @SerializedName("data")
    val data: GetProgramsData,
    @Expose
    @SerializedName("message")
    val message: String,
    @Expose
    @SerializedName("minimumSelect")
    val minimumSelect: Int,
    @Expose
    @SerializedName("success")
    val success: Int
) : CacheEntity {
    /**
     * Returns the CacheEntity default unchanged.
     */
    override fun isSaveDisk() = super.isSaveDisk()
}
