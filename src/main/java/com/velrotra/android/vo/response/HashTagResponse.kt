package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * Posts carrying a hashtag, one page at a time.
 */
data class HashTagResponse(
    @SerializedName("data")
    val data: List<HashTagDataItem>? = null
)
