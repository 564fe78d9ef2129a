/*
 * Gson body whose Kotlin field username serializes under the key email.
 */
package com.velrotra.android.vo.request

import com.google.gson.annotations.SerializedName

class ResetPasswordRequestBody(
    @SerializedName("email")
    val username: String
)
