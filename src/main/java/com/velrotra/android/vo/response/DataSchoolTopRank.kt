/*
 * Maps the JSON keys ID, name and rating; rating stays a string rather than a number.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DataSchoolTopRank(
    @Expose @SerializedName("ID") val id: Int,
    @Expose @SerializedName("name") val name: String,
    @Expose @SerializedName("rating") val rating: String
)
