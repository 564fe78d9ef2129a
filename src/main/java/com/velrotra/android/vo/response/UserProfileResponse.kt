package com.velrotra.android.vo.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.velrotra.android.storage.CacheEntity

/**
 * The signed-in user's profile (v2/users/profile), or another user's when asked by id. It is
 * also a CacheEntity.
 */
data class UserProfileResponse(
    @SerializedName("data")
    @Expose
    val userProfileData: UserProfileData? = null
) : CacheEntity
