package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * The sports lookup (v1/lookup/sports): women's sports under f and men's under m, each a map from
 * sport id to sport.
 */
data class SportResponse(
    @SerializedName("f")
    val f: HashMap<String, DataSport>? = null,
    @SerializedName("m")
    val m: HashMap<String, DataSport> = hashMapOf()
)
