package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * A court (field) of a tournament location.
 */
data class CourtData(
    @SerializedName("ID")
    val ID: Int,
    @SerializedName("name")
    val name: String
)
