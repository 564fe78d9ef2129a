package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * A school sport's ranks, rating and survey groups.
 */
data class SportRatingResponse(
    @SerializedName("data")
    val data: RatingData? = null
)
