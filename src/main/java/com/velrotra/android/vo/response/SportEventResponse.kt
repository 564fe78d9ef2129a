package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * Sports that have events (v1/events/sports), read as a non-null list.
 */
data class SportEventResponse(
    @SerializedName("data")
    val data: List<SportData>
)
