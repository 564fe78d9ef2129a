/*
 * Holds one page of news results and exposes its items and next-page key through
 * PageResponse<String>.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName
import com.velrotra.android.paging.PageResponse

data class NewsResponse(
    @SerializedName("total")
    val total: String? = null,
    @SerializedName("code") val code: String? = null,
    @SerializedName("lastKeyValue") val  lastKeyValue: String? = null,
    @SerializedName("pages") val pages: Int? = null,
    @SerializedName("data") val data: List<DataNewsItemRes>? = null,
    @SerializedName("success") val success: Int? = null,
    @SerializedName("count") val count: Int? = null,
    @SerializedName("limit") val limit: Int? = null,
    @SerializedName("from") val from: Int? = null,
    @SerializedName("message") val message: String? = null
):PageResponse<String>{
    /**
     * Returns data as it is, so it is null when the JSON had no data key.
     */
    override fun dataList() = data

    /**
     * The next-page key is the raw lastKeyValue string, and it is null when absent.
     */
    override fun keyNext(): String? = lastKeyValue

}
