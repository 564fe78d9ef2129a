/*
 * Gson request payload holding the note text under JSON key content.
 */
package com.velrotra.android.vo.request

import com.google.gson.annotations.SerializedName

data class EditNoteBody(
    @SerializedName("content")
    val content: String
)
