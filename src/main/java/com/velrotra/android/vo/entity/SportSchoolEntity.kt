/*
 * Describes one school in a sport profile; Gson decodes it from the JSON array kept in
 * SportProfileEntity.schools, and it is sent as schoolList.
 */
package com.velrotra.android.vo.entity

import com.google.gson.annotations.SerializedName

data class SportSchoolEntity(
    @field:SerializedName("schoolName")
    val schoolName: String? = "",
    @field:SerializedName("schoolID")
    val schoolID: String? = "",
    @field:SerializedName("offer")
    val offer: Boolean? = false,
    @field:SerializedName("committed")
    val committed: Boolean? = false
)
