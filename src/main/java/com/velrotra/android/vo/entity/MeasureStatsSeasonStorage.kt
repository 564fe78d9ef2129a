package com.velrotra.android.vo.entity

import com.google.gson.annotations.SerializedName

import java.util.HashMap

/**
 * Gson fills this, and a JSON null overrides either default, so null-check both fields.
 */
data class MeasureStatsSeasonStorage(
    @SerializedName("measureStats")
    var measureStatsSeason: HashMap<String, MeasureSeasonStorageItem>? = null,

    /* Flag for detect has played season or no */
    @SerializedName("noSeasonPlayed")
    var noSeasonPlayed: Boolean? = false
)
