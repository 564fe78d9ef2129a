/*
 * Gson model of one entry in FansOfData, read from the same JSON keys as FansItemData.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * Here urTypeID is typed Any?, so Gson accepts any JSON type for it and, by its default mapping,
 * reads a number as a Double rather than an Int.
 */
data class FansOfItem(
    @SerializedName("userTypeID")
    val userTypeID: Int? = null,
    @SerializedName("firstName")
    val firstName: String? = null,
    @SerializedName("lastName")
    val lastName: String? = null,
    @SerializedName("avatarURL")
    val avatarURL: String? = null,
    @SerializedName("urTypeID")
    val urTypeID: Any? = null,
    @SerializedName("displayName")
    val displayName: String? = null,
    @SerializedName("ImFan")
    val imFan: Int? = null,
    @SerializedName("ID")
    val iD: Int? = null,
    @SerializedName("userName")
    val userName: String? = null,
    @SerializedName("userID")
    val userID: Int? = null
)
