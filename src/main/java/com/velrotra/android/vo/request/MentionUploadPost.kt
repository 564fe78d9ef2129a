/*
 * Has the same shape as MentionComment but wraps a MentionUploadPostEntity, and every field is
 * nullable and null by default.
 */
package com.velrotra.android.vo.request

import com.google.gson.annotations.SerializedName

data class MentionUploadPost(
    @SerializedName("entity")
    val entity: MentionUploadPostEntity? = null,
    @SerializedName("offset")
    val offset: Int? = null,
    @SerializedName("length")
    val length: Int? = null
)
