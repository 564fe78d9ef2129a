package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * One page of search results of every type (schools, sports, members, hashtags...). A member
 * result (type 4) carries the member in user.
 */
data class SearchResponseV2(
    @SerializedName("data")
    val data: List<Result>? = null
) {
    data class Result(
        @SerializedName("id")
        val id: Int? = null,
        @SerializedName("type")
        val type: Int? = null,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("hasActiveCoaches")
        val hasActiveCoaches: Boolean? = null,
        @SerializedName("hashtag")
        val hashtag: String? = null,
        @SerializedName("user")
        val user: UserSearchData? = null
    )
}
