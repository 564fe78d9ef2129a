/*
 * Holds one user as Gson reads it from JSON; every field is nullable, so a key absent from the
 * JSON leaves that field null instead of failing the parse.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

data class ThreadUser(
    @SerializedName("userTypeId")
    val userTypeId: Int? = null,
    @SerializedName("avatarUrl")
    val avatarUrl: String? = null,
    @SerializedName("imFan")
    val imFan: Boolean? = null,
    @SerializedName("isCertified")
    val isCertified: Boolean? = null,
    @SerializedName("fullName")
    val fullName: String? = null,
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("userType")
    val userType: String? = null
)
