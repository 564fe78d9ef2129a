/*
 * Gson-mapped page of followed-post results that implements PageResponse<String>, so paging code
 * reads items through dataList and the next cursor through keyNext.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName
import com.velrotra.android.paging.PageResponse

data class PostIFollowResponse(
    @SerializedName("total") val total: Int? = null,
    @SerializedName("code") val code: String? = null,
    @SerializedName("lastKeyValue") val lastKeyValue: String? = null,
    @SerializedName("pages") val pages: Int? = null,
    @SerializedName("data") val data: List<PostIFollowDataItem?>? = null,
    @SerializedName("success") val success: Int? = null,
    @SerializedName("limit") val limit: Int? = null,
    @SerializedName("from") val from: Int? = null,
    @SerializedName("message") val message: String? = null
) : PageResponse<String> {
    /**
     * Returns the raw list, so both the list and its entries may be null.
     */
    override fun dataList(): List<PostIFollowDataItem?>? {
        return data
    }

    /**
     * The next-page key is the string cursor lastKeyValue, not a page number.
     */
    override fun keyNext(): String? {
        return lastKeyValue
    }
}
