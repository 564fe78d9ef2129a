/*
 * Maps one answer option of a survey question from JSON via Gson, with its answer tallies and
 * display color.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * Every property is non-null; percent is a whole number and createdAt is kept as an unparsed
 * string.
 */
data class Option(

    @SerializedName("ID")
    val iD: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("questionID")
    val questionID: Int,
    @SerializedName("point")
    val point: Int,
    @SerializedName("position")
    val position: Int,
    @SerializedName("createdAt")
    val createdAt: String,
    @SerializedName("totalSurveys")
    val totalSurveys: Int,
    @SerializedName("totalAnswers")
    val totalAnswers: Int,
    @SerializedName("percent")
    val percent: Int,
    @SerializedName("color")
    val color: String
)
