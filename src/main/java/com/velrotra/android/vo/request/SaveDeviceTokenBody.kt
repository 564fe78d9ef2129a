/*
 * Gson body with three required strings, serialized as deviceID, pushToken and pushService.
 */
package com.velrotra.android.vo.request

import com.google.gson.annotations.SerializedName

class SaveDeviceTokenBody(
    @SerializedName("deviceID")
    val deviceId: String,
    @SerializedName("pushToken")
    val pushToken: String,
    @SerializedName("pushService")
    val pushService: String
)
