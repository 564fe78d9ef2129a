package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * Where to upload a file (v3/uploads/tmp): the signed uploadUrl to PUT it to, and the url it
 * will have afterwards.
 */
data class InfoUploadResponse(
    @SerializedName("uploadUrl")
    val uploadUrl: String? = null,
    @SerializedName("url")
    val url: String? = null
)
