/*
 * Gson model of one question in a group, with its point value, position, multiple flag and its
 * Option list.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * Every field is non-null with no default, unlike the stats models.
 */
data class Question(
    @SerializedName("ID")
    val iD: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("groupID")
    val groupID: Int,
    @SerializedName("point")
    val point: Int,
    @SerializedName("position")
    val position: Int,
    @SerializedName("createdAt")
    val createdAt: String,
    @SerializedName("multiple")
    val multiple: Int,
    @SerializedName("options")
    val options: List<Option>
)
