/*
 * Gson model for a paged fans reply, holding the total, pages, limit and from counts plus a list
 * of FansItemData entries.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

data class FansData(
    @SerializedName("total")
    val total: Int? = null,
    @SerializedName("pages")
    val pages: Int? = null,
    @SerializedName("limit")
    val limit: Int? = null,
    @SerializedName("from")
    val from: Int? = null,
    @SerializedName("fans")
    val fans: List<FansItemData>? = null
)
