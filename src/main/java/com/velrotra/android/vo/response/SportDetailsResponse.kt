package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * A school's page for one sport: banner, counts and Twitter account.
 */
data class SportDetailsResponse(
    @SerializedName("data")
    val data: SportDetailsData? = null
)
