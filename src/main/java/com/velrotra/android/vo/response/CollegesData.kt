/*
 * Groups colleges under one sport, along with that sport's ID, name and icon path.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * Each property is declared non-null with no default, so constructing one in code needs all four
 * values.
 */
data class CollegesData(
    @field:SerializedName("sportID")
    val sportID: Int,
    @field:SerializedName("sportName")
    val sportName: String,
    @field:SerializedName("iconPath")
    val iconPath: String,
    @field:SerializedName("colleges")
    val colleges: List<College>
)
