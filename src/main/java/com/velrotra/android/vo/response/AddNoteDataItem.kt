/*
 * Gson model of one note, with its "ID" key and text.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

data class AddNoteDataItem(
    @SerializedName("ID")
    val iD: Int? = null,
    @SerializedName("content")
    val content: String? = null
)
