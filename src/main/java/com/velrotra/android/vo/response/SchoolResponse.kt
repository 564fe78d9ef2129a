package com.velrotra.android.vo.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Schools of a city or matching a name.
 */
data class SchoolResponse(
    @Expose
    @SerializedName("data")
    val data: List<DataSchool>? = null
)
