package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * A playing position of a sport.
 */
data class ResultsItemPosition(
    @SerializedName("ID")
    val id: Int? = null,
    @SerializedName("name")
    val name: String? = null
)
