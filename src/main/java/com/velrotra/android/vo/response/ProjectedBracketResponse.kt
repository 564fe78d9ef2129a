/*
 * Gson model holding the projected bracket as a nullable list of MatchRound.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

data class ProjectedBracketResponse(
    @SerializedName("results")
    val results: List<MatchRound>? = null,

)
