package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * A mention inside a post or comment text: it covers length characters from offset and points
 * at the mentioned member (entity). Posts, threads and comments all use this one shape.
 */
data class MentionCommentResponse(
    @SerializedName("offset")
    val offset: Int? = null,
    @SerializedName("length")
    val length: Int? = null,
    @SerializedName("entity")
    val entity: Entity? = null
) {
    data class Entity(
        @SerializedName("id")
        val id: Int? = null
    )
}
