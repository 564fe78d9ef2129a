/*
 * Post upload body in which every field is nullable and defaults to null, so callers set only the
 * fields that apply.
 */
package com.velrotra.android.vo.request

import com.google.gson.annotations.SerializedName

data class UploadPostBody(
    @field:SerializedName("medias") val medias: List<String>? = null,
    @field:SerializedName("content") val content: String? = null,
    @field:SerializedName("college_id") val collegeId: Int? = null,
    @field:SerializedName("sport_id") val sportId: Int? = null,
    @field:SerializedName("gender") val gender: String? = null,
    @field:SerializedName("pro_con") val pro_con: String? = null,
    @field:SerializedName("mentions") val mentions : List<MentionUploadPost>? = null
)
