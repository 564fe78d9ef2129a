/*
 * Carries SAT, ACT and GPA values as strings, each paired with an updated-at string, plus two file
 * and file-name pairs and an integer candidate flag. Gson maps each field by its serialized name,
 * and any key missing from the JSON leaves that field null. Only the four file fields are var, so
 * they can be reassigned after parsing.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

data class AcademicData(
    @SerializedName("sat") val sat: String? = null,
    @SerializedName("satUpdatedAt") val satUpdatedAt: String? = null,
    @SerializedName("act") val act: String? = null,
    @SerializedName("actUpdatedAt") val actUpdatedAt: String? = null,
    @SerializedName("gpa") val gpa: String? = null,
    @SerializedName("gpaUpdatedAt") val gpaUpdatedAt: String? = null,
    @SerializedName("file") var file: String? = null,
    @SerializedName("fileName") var fileName: String? = null,
    @SerializedName("isCandidate") val isCandidate: Int? = null,
    @SerializedName("fileGameAcademic") var fileGameAcademic: String? = null,
    @SerializedName("fileNameGameAcademic") var fileNameGameAcademic: String? = null
)
