package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A sport as it comes with a sport profile, a team or the athlete filter, with the position
 * labels of that sport. Serializable because the athlete filter keeps a list of them.
 */
data class SportObject(
    @field:SerializedName("ID")
    val ID: Int,
    @field:SerializedName("name")
    val name: String,
    @field:SerializedName("filterStatsByPosition")
    val filterStatsByPosition: Boolean? = null,
    @field:SerializedName("positionText")
    val positionText: String? = null,
    @field:SerializedName("secondaryPositionText")
    val secondaryPositionText: String? = null
) : Serializable
