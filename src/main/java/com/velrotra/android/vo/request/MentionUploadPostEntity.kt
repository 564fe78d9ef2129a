/*
 * Gson-serialized request object pairing an optional numeric id with a type string.
 */
package com.velrotra.android.vo.request

import com.google.gson.annotations.SerializedName

data class MentionUploadPostEntity(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("type")
    val type: String? = null
)
