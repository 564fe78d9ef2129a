/*
 * Gson-mapped holder for a searchAfter string list and a searchTime string, both mutable and null
 * by default.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

data class ThreadMeta(
    @SerializedName("searchAfter")
    var searchAfter: ArrayList<String>? = null,
    @SerializedName("searchTime")
    var searchTime: String? = null
)
