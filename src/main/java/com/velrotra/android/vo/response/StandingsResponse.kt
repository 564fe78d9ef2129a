/*
 * Maps a standings payload's "results" array to Opponent entries that can be stored as a
 * CacheEntity.
 */
package com.velrotra.android.vo.response

import com.velrotra.android.storage.CacheEntity
import com.google.gson.annotations.SerializedName

data class StandingsResponse(
        @SerializedName("results")
        val results: List<Opponent>
) : CacheEntity
