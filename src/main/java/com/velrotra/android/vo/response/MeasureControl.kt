/*
 * Gson-mapped settings for a measure's input control: its control type, selectable options,
 * display, request and short units, nested child controls, a plus-and-minus flag, a restriction
 * and a regex string. Every field defaults to null, so a missing key leaves null rather than an
 * empty value.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

data class MeasureControl(

    @SerializedName("controlType")
    val controlType: String? = null,

    @SerializedName("controlOptions")
    val controlOptions: List<String>? = null,

    @SerializedName("displayUnit")
    val displayUnit: String? = null,

    @SerializedName("requestUnit")
    val requestUnit: String? = null,

    @SerializedName("shortUnit")
    val shortUnit: String? = null,

    @SerializedName("childrenControls")
    val childrenControls: List<ChildrenControlsItem>? = null,

    @SerializedName("plusAndMinusRequired")
    val plusAndMinusRequired: Boolean? = null,

    @SerializedName("restriction")
    val restriction: Restriction? = null,

    @SerializedName("regex")
    val regex: String? = null
)
