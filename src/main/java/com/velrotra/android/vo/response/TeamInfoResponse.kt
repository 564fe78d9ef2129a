/*
 * Maps the detailed team payload, including its nested organization object, for Gson. Every field
 * carries @Expose, so none is dropped when Gson skips fields without that annotation.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Only teamCode is optional. levelId is typed String, while divisionId and sportId are Int.
 */
data class TeamInfoResponse(
    @SerializedName("id") @Expose val id: Int,
    @SerializedName("name") @Expose val name: String,
    @SerializedName("gender") @Expose val gender: String,
    @SerializedName("rosterUpdatedAt") @Expose val rosterUpdatedAt: String,
    @SerializedName("organization") @Expose val organization: OrganizationTeamInfo,
    @SerializedName("division") @Expose val division: String,
    @SerializedName("divisionId") @Expose val divisionId: Int,
    @SerializedName("level") @Expose val level: String,
    @SerializedName("levelId") @Expose val levelId: String,
    @SerializedName("sport") @Expose val sport: String,
    @SerializedName("sportId") @Expose val sportId: Int,
    @SerializedName("teamCode") @Expose val teamCode: String? = null
)
