/*
 * Holds a college's updatedAt stamp, which arrives as a nested JSON object.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * The snake_case key timezone_type maps to timezoneType, and date stays an unparsed string.
 */
data class CollegeInfoUpdatedAt(
    @field:SerializedName("date")
    val date: String? = null,
    @field:SerializedName("timezone")
    val timezone: String? = null,
    @field:SerializedName("timezone_type")
    val timezoneType: Int? = null
)
