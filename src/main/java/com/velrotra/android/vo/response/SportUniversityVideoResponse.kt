/*
 * Carries one page of videos with its paging fields from a JSON reply. It gives that page to the
 * paging layer through PageResponse, keyed by String.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName
import com.velrotra.android.paging.PageResponse

/**
 * Only youvistData has a default, so it alone may be left null when the reply omits it.
 */
data class SportUniversityVideoResponse(@SerializedName("success") val success: Int,
                                        @SerializedName("code") val code: String,
                                        @SerializedName("message") val message: String,
                                        @SerializedName("total") val total: Int,
                                        @SerializedName("lastKeyValue") val lastKeyValue: String,
                                        @SerializedName("from") val from: Int,
                                        @SerializedName("limit") val limit: Int,
                                        @SerializedName("pages") val pages: Int,
                                        @SerializedName("data") val data: List<VideoData>,
                                        @SerializedName("youvistData") val youvistData: YouVisitDataVideo? = null) : PageResponse<String> {

    /**
     * Hands the paging code the typed video list unchanged, seen as List<Any>.
     */
    override fun dataList(): List<Any> {
        return data;
    }

    /**
     * Uses the server's lastKeyValue string as the key for loading the page after this one.
     */
    override fun keyNext(): String? {
        return lastKeyValue;
    }
}
