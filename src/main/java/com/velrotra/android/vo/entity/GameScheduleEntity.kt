/*
 * Holds game-schedule fields under explicit JSON keys; every field is nullable and defaults to
 * null, so absent keys stay null.
 */
package com.velrotra.android.vo.entity

import com.google.gson.annotations.SerializedName

class GameScheduleEntity(
    @SerializedName("gameSchedulePathOrUrl")
    var gameSchedulePathOrUrl: String? = null,

    @SerializedName("gameScheduleRemove")
    var gameScheduleRemove: Boolean? = null,

    @SerializedName("gameScheduleFileName")
    var gameScheduleFileName: Boolean? = null
)
