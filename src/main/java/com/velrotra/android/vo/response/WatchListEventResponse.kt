/*
 * Gson envelope of success, code, message and a watch list payload, exposed as a cache entity and
 * as a page of results keyed by Int.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.velrotra.android.paging.PageResponse
import com.velrotra.android.storage.CacheEntity

data class WatchListEventResponse(
        @SerializedName("success") @Expose val success: Int,
        @SerializedName("code") @Expose val code: String = "",
        @SerializedName("message") @Expose val message: String,
        @SerializedName("data") @Expose val data: DataWatchListEventResponse
) : CacheEntity, PageResponse<Int> {

    /**
     * Returns the list nested inside the data payload.
     */
    override fun dataList(): List<*> {
        return data.data
    }

    /**
     * Always null, so no next page key is ever supplied.
     */
    override fun keyNext(): Int? {
        return null
    }

    override fun isSaveDisk(): Boolean = super<CacheEntity>.isSaveDisk()

}
