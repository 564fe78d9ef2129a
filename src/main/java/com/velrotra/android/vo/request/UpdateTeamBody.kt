/*
 * Team update body whose name, gender and levelId are all required, non-null strings.
 */
package com.velrotra.android.vo.request

import com.google.gson.annotations.SerializedName

data class UpdateTeamBody(
    @field: SerializedName("name") val name: String,
    @field: SerializedName("gender") val gender: String,
    @field: SerializedName("levelId") val levelId: String
)
