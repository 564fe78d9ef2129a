/*
 * Pairs a sport's ID with its name, read from "sportID" and "name".
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

data class SportData(
    @SerializedName("sportID")
    val sportID: Int,
    @SerializedName("name")
    val name: String,
)
