/*
 * Gson maps one page of a thread listing onto this class, which also serves caching and paging
 * code through CacheEntity and PageResponse.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.paging.PageResponse

data class ThreadResponse(
    @SerializedName("total")
    val total: Int? = null,
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("lastKeyValue")
    val lastKeyValue: String? = null,
    @SerializedName("pages")
    val pages: Int? = null,
    @SerializedName("data")
    val data: List<ThreadDataItemRes?>? = null,
    @SerializedName("success")
    val success: Int? = null,
    @SerializedName("limit")
    val limit: Int? = null,
    @SerializedName("from")
    val from: Int? = null,
    @SerializedName("message")
    val message: String? = null
):CacheEntity  , PageResponse<String>{
    /**
     * Returns the raw data list, which can be null and can hold null items.
     */
    override fun dataList(): List<*>? {
        return data
    }

    /**
     * The next-page key comes straight from lastKeyValue, so it is null when the response omits
     * it.
     */
    override fun keyNext(): String? {
        return lastKeyValue
    }
}
