package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * A Twitter account of a school sport; twitter_id is the screen name whose timeline is shown.
 */
data class Twitterdata(
    @SerializedName("twitter_id")
    val twitter_id: String
)
