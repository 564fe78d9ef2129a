/*
 * Maps a ranking reply to status fields and a list of DataSchoolTopRank entries, and adds a helper
 * that rounds an entry's rating text.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlin.math.roundToInt

data class SchoolRankingResponse(
    @Expose
    @SerializedName("success")
    val success: Int,
    @Expose
    @SerializedName("code")
    val code: String = "",
    @Expose
    @SerializedName("message")
    val message: String,
    @Expose
    @SerializedName("data")
    val data: List<DataSchoolTopRank>
)

fun DataSchoolTopRank.getPercent(): String {
    /**
     * Rounding goes half up, so a rating of "72.5" gives "73".
     */
    try {
        // Yields "0" when the rating is not a number
        return this.rating.toFloatOrNull()?.roundToInt()?.toString() ?: "0"
    } catch (e: Exception) {
        // A rating of "NaN" parses as a Float but makes roundToInt throw, so it lands here.
        timber.log.Timber.e("Error DataSchoolTopRank.getPercent(): ${e.message}")
        return "0"
    }
}
