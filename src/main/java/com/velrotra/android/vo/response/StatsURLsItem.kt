/*
 * Reads the same JSON keys as StatsURLData, but every property is read-only, there is no position,
 * and "ID" lands in iD.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

data class StatsURLsItem(

    @SerializedName("createdAt")
    val createdAt: String? = null,

    @SerializedName("profileID")
    val profileID: Int? = null,

    @SerializedName("ID")
    val iD: Int? = null,

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("url")
    val url: String? = null
)
