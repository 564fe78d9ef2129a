/*
 * Wraps the social-media entries read from the JSON key "results".
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class SocialMediaResponse(
    @Expose
    @SerializedName("results")
    val results: List<ResultSocialMedia>,
)
