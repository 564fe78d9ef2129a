/*
 * Gson-mapped stat entry whose fields are all nullable and default to null. Because data is typed
 * Any, Gson fills it with whatever JSON shape arrives.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

class MeasurableStatsItem(

    @SerializedName("id")
    val id: Int? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("abbr")
    val abbr: String? = null,

    @SerializedName("group")
    val group: String? = null,

    @SerializedName("data")
    val data: Any? = null
)
