/*
 * Gson reads the edited note from the reply's data key.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * The edited match note, like AddNoteResponse's data.
 */
data class EditNoteResponse(
    @SerializedName("data")
    val data: Data? = null
) {
    /**
     * Each field stays null when the reply omits it.
     */
    data class Data(
        @SerializedName("ID")
        val id: Int? = null,
        @SerializedName("content")
        val content: String? = null
    )
}
