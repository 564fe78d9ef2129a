/*
 * Reads a code, success, message envelope whose data payload has no fixed type, then turns that
 * payload into AcademicsData on request.
 */
package com.velrotra.android.vo.response

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class AcademicsResponse(
    @SerializedName("code") val code: String? = null,
    @SerializedName("data") val data: Any? = null,
    @SerializedName("success") val success: Int? = null,
    @SerializedName("message") val message: String? = null
) {
    // An array payload carries no academics; anything else is re-read as AcademicsData.
    val academics: AcademicsData?
        get() {
            if (data is Array<*>) {
                return null
            }

            // The getter has no backing field, so each read repeats this round trip through JSON.
            return try {
                val jsonString: String = Gson().toJson(data)
                Gson().fromJson(jsonString, AcademicsData::class.java)
            } catch (e: Exception) {
                // If data has a shape that does not match AcademicsData, parsing fails and the
                // getter returns null instead of throwing.
                null
            }
        }
}
