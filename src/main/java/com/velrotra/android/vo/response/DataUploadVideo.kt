/*
 * Wraps the uploadURL from JSON; null when the key is absent.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

data class DataUploadVideo(@SerializedName("uploadURL") val uploadURL: String? = null)
