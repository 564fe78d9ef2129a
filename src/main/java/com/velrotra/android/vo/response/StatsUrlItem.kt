/*
 * Maps a lowercase "id" key and "url", and as a plain class it gets no generated equals or copy.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

class StatsUrlItem(

    @SerializedName("id")
    val id: Int? = null,

    @SerializedName("url")
    val url: String? = null
)
