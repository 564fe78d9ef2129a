/*
 * Maps one staff record from JSON whose keys mix lowercase, capitalized and space-containing
 * names. Each SerializedName must match the server key exactly, spaces included.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

/**
 * Gson matches keys case-sensitively, so "category" and "Category" fill separate fields, and a
 * record may carry either, both or neither. Every field is nullable.
 */
data class StaffDetail(
        @SerializedName("category") val category: String?,
        @SerializedName("Category") val category2: String?,
        @SerializedName("url") val url: String?,
        @SerializedName("university") val university: String?,
        @SerializedName("name") val name: String?,
        @SerializedName("webpagetitle") val webpagetitle: String?,
        @SerializedName("Email Address") val email: String?,
        @SerializedName("Title") val title: String?,
        @SerializedName("Phone") val phone: String?,
        @SerializedName("profile link") val profile: String?,
        @SerializedName("isActive") val isActive: Boolean?,
        @SerializedName("linkedCoachId") val linkedCoachId: Int?,
        @SerializedName("Image") val image: String?,
        @SerializedName("Department") val department: String?,
        @SerializedName("Job Title") val jobTitle: String?,
        @SerializedName("Twitter") val twitter: String?
)
