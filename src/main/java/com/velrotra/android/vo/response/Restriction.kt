/*
 * Holds nullable min, max and steps float values mapped from the matching JSON keys.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

data class Restriction(
    @SerializedName("min")
    val min: Float?,
    @SerializedName("max")
    val max: Float?,
    @SerializedName("steps")
    val steps: Float?
)
