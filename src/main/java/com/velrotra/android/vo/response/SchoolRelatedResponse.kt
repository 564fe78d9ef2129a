package com.velrotra.android.vo.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Divisions and conferences to filter school rankings by (v1/college/related).
 */
data class SchoolRelatedResponse(
    @Expose
    @SerializedName("data")
    val data: DataSchoolRelated
)
