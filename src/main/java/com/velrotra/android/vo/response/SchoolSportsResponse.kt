package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * A school's name and the sports it offers.
 */
data class SchoolSportsResponse(
    @SerializedName("data")
    val data: Data? = null
) {
    data class Data(
        @SerializedName("collegeName")
        val collegeName: String,
        @SerializedName("sports")
        val sports: List<Sport>
    )
}
