package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * One sport profile of a member (v1/users/get-sport-profile).
 */
data class SportProfileResponse(
    @SerializedName("data")
    val data: SportProfileData? = null
)
