package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * A social media network a profile link can point at.
 */
data class ResultSocialMedia(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("name")
    val name: String? = null
)
