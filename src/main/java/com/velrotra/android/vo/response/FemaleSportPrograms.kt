package com.velrotra.android.vo.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A women's sport program of a school, the "f" twin of MaleSportPrograms.
 */
data class FemaleSportPrograms(
    @SerializedName("ID")
    @Expose
    val id: Int,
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
