/*
 * Holds a token string and two integers, userID and userType, that Gson reads from one JSON
 * object.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LoginData(
    @SerializedName("token")
    @Expose
    val token: String = "",
    @SerializedName("userID")
    @Expose
    val userID: Int,
    @SerializedName("userType")
    @Expose
    val userType: Int
)
