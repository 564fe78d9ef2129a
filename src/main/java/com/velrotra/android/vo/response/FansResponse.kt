package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * One page of a member's fans.
 */
data class FansResponse(
    @SerializedName("data")
    val data: FansData? = null
)
