/*
 * Holds one page of comment posts as Gson maps it from the JSON keys named in each SerializedName
 * annotation, together with status fields (success, code, message) and paging fields such as
 * limit, from and pages.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * Every property, and each element of data, is nullable with a null default, so callers must
 * null-check each before use; total arrives as a String while the other counts are Int.
 */
data class CommentPostResponse(
    @SerializedName("total")
    val total: String? = null,
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("lastKeyValue")
    val lastKeyValue: String? = null,
    @SerializedName("pages")
    val pages: Int? = null,
    @SerializedName("data")
    val data: List<DataItemCommentPost?>? = null,
    @SerializedName("success")
    val success: Int? = null,
    @SerializedName("count")
    val count: Int? = null,
    @SerializedName("limit")
    val limit: Int? = null,
    @SerializedName("from")
    val from: Int? = null,
    @SerializedName("totalComments")
    val totalComments: Int? = null,
    @SerializedName("message")
    val message: String? = null
)
