/*
 * Holds one technology's name and id, as Gson reads them from JSON.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * The id is typed String, not a number, and both fields default to null.
 */
data class TechnologiesItem(

    @SerializedName("technologyName")
    val technologyName: String? = null,

    @SerializedName("technologyID")
    val technologyID: String? = null
)
