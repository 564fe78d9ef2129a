/*
 * Gson-mapped measure stat that carries its sport id, name, abbreviation, group and category. It
 * also holds a nested MeasureControl object. Every field is nullable and defaults to null.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

data class MeasureStatsItem(

    @SerializedName("sportId")
    val sportId: Int? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("control")
    val control: MeasureControl? = null,

    @SerializedName("id")
    val id: Int? = null,

    @SerializedName("abbr")
    val abbr: String? = null,

    @SerializedName("group")
    val group: String? = null,

    @SerializedName("category")
    val category: String? = null
)
