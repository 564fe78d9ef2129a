package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * Where to upload a file (v3/uploads/tmp, asked with a GetFileUrlBody): the signed uploadUrl to PUT it to, and the url it
 * will have afterwards.
 */
data class GetFileUrlResponse(
    @SerializedName("uploadUrl")
    val uploadUrl: String? = null,
    @SerializedName("url")
    val url: String? = null
)
