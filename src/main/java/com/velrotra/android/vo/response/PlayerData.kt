/*
 * Holds a player list where the list and each entry may be null.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName

data class PlayerData(
	@SerializedName("players")
	val players: List<PlayersDataItem?>? = null
)
