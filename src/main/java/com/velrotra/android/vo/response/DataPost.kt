/*
 * Holds one post parsed by Gson; every field carries @Expose, so a Gson set to skip unexposed
 * fields still reads it.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Only proCon is declared nullable; every other field is non-null with no default.
 */
data class DataPost(
    @SerializedName("ID")
    @Expose
    val ID: Int,
    @SerializedName("college")
    @Expose
    val college: String,
    @SerializedName("post")
    @Expose
    val post: String,
    @SerializedName("comments_count")
    @Expose
    val commentsCount: Int,
    @SerializedName("proCon")
    @Expose
    val proCon: String?,
    @SerializedName("collegeID")
    @Expose
    val collegeID: Int,
    @SerializedName("sportID")
    @Expose
    val sportID: Int,
    @SerializedName("last_comment_id")
    @Expose
    val lastCommentId: Int
)
