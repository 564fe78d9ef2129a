/*
 * Paging details of a list response, read from snake_case JSON keys.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * All values are nullable, so a response without paging data yields nulls rather than zeros.
 */
data class Pagination(
    @SerializedName("per_page")
    val perPage: Int? = null,
    @SerializedName("total")
    val total: Int? = null,
    @SerializedName("count")
    val count: Int? = null,
    @SerializedName("total_pages")
    val totalPages: Int? = null,
    @SerializedName("current_page")
    val currentPage: Int? = null
)
