package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * A member suggested for a mention: id, name, avatar and user type.
 */
data class ResultsItem(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("avatarUrl")
    val avatarUrl: String? = null,
    @SerializedName("type")
    val type: String? = null
)
