/*
 * Gson payload describing a mentioned entity by a nullable id and a nullable type string.
 */
package com.velrotra.android.vo.request

import com.google.gson.annotations.SerializedName

data class MentionCommentEntity(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("type")
    val type: String? = null
)
