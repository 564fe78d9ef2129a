/*
 * Gson maps the OPEID, IPED and Domain keys to nullable strings; missing keys leave them null.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

data class YouVisitDataVideo(
        @SerializedName(value = "OPEID") val opeid: String?,
        @SerializedName(value = "IPED") val iped: String?,
        @SerializedName(value = "Domain") val domain: String?
)
