/*
 * Gson login payload in which username is sent as JSON key login, and signinType is 1 unless
 * given.
 */
package com.velrotra.android.vo.request

import com.google.gson.annotations.SerializedName

class LoginRequestBody(
    @SerializedName("login")
    val username: String,
    @SerializedName("password")
    val password: String,
    @SerializedName("deviceID")
    val deviceId: String,
    @SerializedName("signinType")
    val signinType: Int = 1
)
