/*
 * Gson model of one sport program entry, as read from a JSON object.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Holds a numeric ID, banner and icon URLs, name and program strings, and integer editable and
 * selected fields. The JSON key "ID" is read into the lowercase property id.
 */
data class MaleSportPrograms(
    @SerializedName("ID")
    @Expose
    val id: Int,
    @SerializedName("bannerURL")
    @Expose
    val bannerURL: String,
    @SerializedName("editable")
    @Expose
    val editable: Int,
    @SerializedName("iconURL")
    @Expose
    val iconURL: String,
    @SerializedName("name")
    @Expose
    val name: String,
    @SerializedName("program")
    @Expose
    val program: String,
    @SerializedName("selected")
    @Expose
    val selected: Int
)
