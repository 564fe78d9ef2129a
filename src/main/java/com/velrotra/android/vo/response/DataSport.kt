/*
 * Describes one sport parsed from JSON: ID, name, createdAt text, image and banner references,
 * program, and position-filter settings.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Of its ten fields only the last three are nullable, so readers of those must handle null besides
 * false or an empty string.
 */
data class DataSport(
    @Expose @SerializedName("ID") val ID: Int = 0,
    @Expose @SerializedName("name") val name: String,
    @Expose @SerializedName("createdAt") val createdAt: String,
    @Expose @SerializedName("imageFile") val imageFile: String,
    @Expose @SerializedName("bannerImage") val bannerImage: String,
    @Expose @SerializedName("bannerWImage") val bannerWImage: String,
    @Expose @SerializedName("program") val program: String,
    @Expose @SerializedName("filterStatsByPosition") val filterStatsByPosition: Boolean? = false,
    @Expose @SerializedName("positionText") val positionText: String? = "",
    @Expose @SerializedName("secondaryPositionText") val secondaryPositionText: String? = ""
)
