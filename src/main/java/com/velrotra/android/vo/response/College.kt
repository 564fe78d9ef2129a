/*
 * Describes a college record parsed by Gson: its id, name, city, gender, label, an optional
 * rating, a creation time and post activity.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * Only rating is nullable by type, while createdAt and lastPostUpdate stay raw strings that
 * callers must parse themselves. Gson fills fields by reflection, so a missing key can still leave
 * a non-null field holding null.
 */
data class College(
        @SerializedName("collegeID")
        val collegeID: Int,
        @SerializedName("collegeName")
        val collegeName: String,
        @SerializedName("collegeCity")
        val collegeCity: String,
        @SerializedName("gender")
        val gender: String,
        @SerializedName("label")
        val label: String,
        @SerializedName("rating")
        val rating: String?,
        @SerializedName("createdAt")
        val createdAt: String,
        @SerializedName("postCount")
        val postCount: Int,
        @SerializedName("lastPostUpdate")
        val lastPostUpdate: String
        )
