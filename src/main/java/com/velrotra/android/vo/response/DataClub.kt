/*
 * Maps a club JSON object's "ID" and "name" keys to an immutable id and name pair, with id
 * defaulting to 0.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DataClub(
        @Expose
        @SerializedName("ID")
        val id: Int = 0,

        @Expose
        @SerializedName("name")
        val name: String
)
