/*
 * Carries mention suggestions plus pagination metadata, and exposes them through PageResponse with
 * an Int key.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName
import com.velrotra.android.paging.PageResponse

data class SuggestMentionResponse(

    @SerializedName("pagination")
    val pagination: Pagination? = null,

    @SerializedName("results")
    val results: List<ResultsItem>? = null
) : PageResponse<Int> {
    /**
     * Always returns null and never reads the pagination field.
     */
    override fun keyNext(): Int? {
        return null
    }

    /**
     * Returns results as is, so this is null when the "results" key is missing.
     */
    override fun dataList(): List<*>? {
        return results
    }
}
