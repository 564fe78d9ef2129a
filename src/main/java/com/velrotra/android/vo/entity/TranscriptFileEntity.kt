/*
 * Holds the server URL and file name, plus the local file name and absolute path, of one
 * transcript file, all nullable and mutable.
 */
package com.velrotra.android.vo.entity

import com.google.gson.annotations.SerializedName

class TranscriptFileEntity(
    @SerializedName("urlFromServer")
    var urlFromServer: String? = null,
    @SerializedName("fileNameFromServer")
    var fileNameFromServer: String? = null,
    @SerializedName("fileNameFromLocal")
    var fileNameFromLocal: String? = null,
    @SerializedName("absolutePathLocal")
    var absolutePathLocal: String? = null
)
