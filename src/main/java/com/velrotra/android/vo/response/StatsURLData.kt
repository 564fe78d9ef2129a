/*
 * Maps one titled stats link from JSON, with each keyed field nullable and null by default.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

data class StatsURLData(
    @SerializedName("ID")
    val ID: Int? = null,

    @SerializedName("profileID")
    val profileID: Int? = null,

    @SerializedName("title")
    var title: String? = null,

    @SerializedName("url")
    var url: String? = null,

    @SerializedName("createdAt")
    val createdAt: String? = null,
    var position: Int = -1
)
