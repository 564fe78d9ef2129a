package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * The colleges that have a sport, with the sport's name.
 */
data class SchoolsResponse(
    @SerializedName("data")
    val data: Data? = null
) {
    data class Data(
        @SerializedName("sportName")
        val sportName: String? = null,
        @SerializedName("colleges")
        val colleges: List<College>
    )
}
