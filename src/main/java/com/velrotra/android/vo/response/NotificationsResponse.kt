/*
 * Gson-mapped page of NotificationData plus total and new counts and lastKeyValue; unlike the
 * other envelopes its fields have no defaults.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

data class NotificationsResponse(
    @SerializedName("success")
    val success: Int,
    @SerializedName("code")
    val code: String,
    @SerializedName("message")
    val message: String,
    @SerializedName("total")
    val total: Int,
    @SerializedName("new")
    val new: Int,
    @SerializedName("data")
    val data: List<NotificationData>,
    @SerializedName("lastKeyValue")
    val lastKeyValue: Int
)
