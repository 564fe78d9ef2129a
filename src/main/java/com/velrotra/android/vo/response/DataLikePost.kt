/*
 * Gson model for a like result, mapping snake_case keys to camelCase; absent keys leave properties
 * null.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

data class DataLikePost(
    @SerializedName("actionType")
    val actionType: Int? = null,
    @SerializedName("like_count")
    val likeCount: Int? = null,
    @SerializedName("dislike_count")
    val dislikeCount: Int? = null
)
