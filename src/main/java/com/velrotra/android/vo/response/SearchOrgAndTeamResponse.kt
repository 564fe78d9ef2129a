package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * Organizations and teams matching a keyword; type tells which of the two a result is.
 */
data class SearchOrgAndTeamResponse(
    @SerializedName("results")
    val results: List<Result>? = null
) {
    data class Result(
        @SerializedName("id")
        val id: Int? = null,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("type")
        val type: String? = null
    )
}
