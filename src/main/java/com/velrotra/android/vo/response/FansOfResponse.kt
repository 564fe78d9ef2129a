package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * One page of the members a user is a fan of.
 */
data class FansOfResponse(
    @SerializedName("data")
    val data: FansOfData? = null
)
