/*
 * Holds userID, userType, token and isAutoLoginAllowed; every field has a default, so keys missing
 * from the JSON keep those values.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DataSignUpResponse(
    @Expose @SerializedName("userID") var userID: Int = -1,
    @Expose @SerializedName("userType") var userType: Int = -1,
    @Expose @SerializedName("token") var token: String = "",
    @Expose @SerializedName("isAutoLoginAllowed") var isAutoLoginAllowed: Boolean = true
)
