package com.velrotra.android.vo.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.velrotra.android.storage.CacheEntity

/**
 * Reply to a profile update. data is untyped, so Gson yields a map that callers read by key; a
 * refused update comes with an error code and the server's message.
 */
data class EditUserProfileResponse(
    @SerializedName("code")
    @Expose
    val code: String? = null,
    @SerializedName("message")
    @Expose
    val message: String,
    @SerializedName("data")
    @Expose
    val userProfileData: Any? = null
) : CacheEntity
