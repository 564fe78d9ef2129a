/*
 * Wraps the reply's success, code and message around a LocalTournamentData payload, and makes the
 * whole reply a CacheEntity.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName
import com.velrotra.android.storage.CacheEntity

data class TournamentDetailsResponse(
    @SerializedName("success")
    val success: Int,
    @SerializedName("code")
    val code: String,
    @SerializedName("message")
    val message: String,
    @SerializedName("data")
    val data: LocalTournamentData
) : CacheEntity {
    /**
     * Only calls the CacheEntity default, so disk saving behaves exactly as if this method were
     * not overridden.
     */
    override fun isSaveDisk(): Boolean {
        return super.isSaveDisk()
    }

}
