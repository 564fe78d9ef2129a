/*
 * Models a named group of questions with point and position values, which Gson maps from JSON keys
 * such as "ID" and "createdAt".
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

data class Group(
    @SerializedName("ID")
    val iD: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("point")
    val point: Int,
    @SerializedName("position")
    val position: Int,
    @SerializedName("createdAt")
    val createdAt: String,
    @SerializedName("questions")
    val questions: List<Question>
)
