package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * Sports that have events (v1/events/sports).
 */
data class EventsSportsResponse(
    @SerializedName("data")
    val data: List<SportData>? = null
)
