/*
 * Wraps a single token string, null when the JSON omits it.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

data class DataTempTokenResponse(@SerializedName("token") val token: String? = null)
