/*
 * Gson-mapped parent contact nested in a member entry; emailConfirmedAt is Any?, so any JSON type
 * parses.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

data class MemTeamTournamentParent(
	@SerializedName("phone") val phone: String? = null,
	@SerializedName("name") val name : String? = null,
	@SerializedName("emailConfirmedAt") val emailConfirmedAt: Any? = null,
	@SerializedName("email") val email : String? = null
)
