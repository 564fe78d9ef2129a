/*
 * Gson model of one fan entry, holding first, last, display and user names, an avatar URL, two
 * type IDs, an ImFan value and two IDs.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * Gson matches key names by exact case, so the annotations bind the capitalised keys ImFan and ID
 * to imFan and iD, and absent keys leave the property null.
 */
data class FansItemData(
    @SerializedName("userTypeID")
    val userTypeID: Int? = null,
    @SerializedName("firstName")
    val firstName: String? = null,
    @SerializedName("lastName")
    val lastName: String? = null,
    @SerializedName("avatarURL")
    val avatarURL: String? = null,
    @SerializedName("urTypeID")
    val urTypeID: Int? = null,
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
