/*
 * Gson model of a rated item, with identity, image paths, label, ranks, an integer rating, a
 * survey permission flag and its question groups.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * Both ranks are strings, so they must be parsed before numeric comparison; only rating is
 * numeric.
 */
data class RatingData(
    @SerializedName("ID")
    val iD: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("createdAt")
    val createdAt: String,
    @SerializedName("imageFilePath")
    val imageFilePath: String,
    @SerializedName("bannerImagePath")
    val bannerImagePath: String,
    @SerializedName("label")
    val label: String,
    @SerializedName("rankOverAll")
    val rankOverAll: String,
    @SerializedName("rankInConference")
    val rankInConference: String,
    @SerializedName("rating")
    val rating: Int,
    @SerializedName("allowTakeSurvey")
    val allowTakeSurvey: Boolean,
    @SerializedName("groups")
    val groups: List<Group>,
)
