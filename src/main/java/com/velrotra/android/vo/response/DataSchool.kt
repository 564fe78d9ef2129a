/*
 * Holds a school's ID and name parsed by Gson from JSON.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * id defaults to 0, while name has no default.
 */
data class DataSchool(
    @SerializedName("ID")
    @Expose
    val id: Int = 0,
    @SerializedName("name")
    @Expose
    val name: String
)
