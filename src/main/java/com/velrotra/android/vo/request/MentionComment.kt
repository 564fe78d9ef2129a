/*
 * One comment mention for Gson, made of an entity, an offset and a length, each nullable and null
 * by default.
 */
package com.velrotra.android.vo.request

import com.google.gson.annotations.SerializedName

data class MentionComment(
    @SerializedName("entity")
    val entity: MentionCommentEntity? = null,
    @SerializedName("offset")
    val offset: Int? = null,
    @SerializedName("length")
    val length: Int? = null
)
