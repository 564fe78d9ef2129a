/*
 * Holds a bracket's id, name and division id, read from JSON by Gson.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

data class BracketResult(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("divisionId")
    val divisionId: Int
)
