package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * One part of a multi-part measure control (feet and inches, for example): its unit and the
 * picker range from min to max by step.
 */
data class ChildrenControlsItem(
    @SerializedName("shortUnit")
    val shortUnit: String? = null,
    @SerializedName("min")
    val min: Int? = null,
    @SerializedName("max")
    val max: Int? = null,
    @SerializedName("step")
    val step: Int? = null
)
