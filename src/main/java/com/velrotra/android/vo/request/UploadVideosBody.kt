/*
 * Video upload body in which every field is nullable and defaults to null.
 */
package com.velrotra.android.vo.request

import com.google.gson.annotations.SerializedName

data class UploadVideosBody(
    @field:SerializedName("collegeID") val collegeId: Int? = null,
    @field:SerializedName("sportID") val sportId: Int? = null,
    @field:SerializedName("gender") val gender: String? = null,
    @field:SerializedName("fileData") val fileData: String? = null,
    @field:SerializedName("description") val description: String? = null
)
