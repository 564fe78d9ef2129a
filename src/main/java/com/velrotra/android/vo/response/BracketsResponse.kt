package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * Brackets of a tournament division. Like ProjectedBracketResponse, the list comes under results.
 */
data class BracketsResponse(
    @SerializedName("results")
    val results: ArrayList<BracketResult>? = null
)
