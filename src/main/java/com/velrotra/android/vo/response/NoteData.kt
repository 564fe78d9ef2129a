/*
 * Gson target for a note, holding an ID and its text content.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

data class NoteData(
    @SerializedName("ID")
    val iD:Int? = null,
    @SerializedName("content")
    val content:String? = null,
)
