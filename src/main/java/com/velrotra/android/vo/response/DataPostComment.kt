/*
 * Holds one comment on a post as parsed by Gson, mapping author details, timestamps and the
 * comment text from their JSON keys.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable with null defaults; authorSportID, authorGender and certifiedAt are
 * Any?, so Gson fills them with whatever JSON type is sent.
 */
data class DataPostComment(
    @SerializedName("authorSportID")
    val authorSportID: Any? = null,

    @SerializedName("authorGender")
    val authorGender: Any? = null,

    @SerializedName("createdAt")
    val createdAt: String? = null,

    @SerializedName("createdBy")
    val createdBy: Int? = null,

    @SerializedName("avatarURL")
    val avatarURL: String? = null,

    @SerializedName("author")
    val author: String? = null,

    @SerializedName("commentID")
    val commentID: Int? = null,

    @SerializedName("comment")
    val comment: String? = null,

    @SerializedName("certifiedAt")
    val certifiedAt: Any? = null,

    @SerializedName("userType")
    val userType: String? = null,

    @SerializedName("profileIsClickable")
    val profileIsClickable: Boolean? = null
)
