/*
 * Turns one page of tournament team members into list items, each a MemTournamentItem with a
 * numbered display name built from a localized format string.
 */
package com.velrotra.android.team

import android.content.Context
import com.velrotra.android.R
import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageSource
import com.velrotra.android.ui.tournamentteamdetail.athleteinfo.list.MemTournamentItem
import com.velrotra.android.vo.response.TournamentMemTeamDetailResponse

class MemberItemMapper(private val context: Context) :
    PageSource<TournamentMemTeamDetailResponse, List<Item>> {
    override fun transform(response: TournamentMemTeamDetailResponse): List<Item> {
        // The format string is read once per call and filled with the 1-based position and the
        // full name, so the third member gets position 3.
        val playerName = context.getString(R.string.tournament_team_athlete_player_name)
        // A null results list yields an empty ArrayList rather than null.
        return response.results?.mapIndexed { i, mem ->
            val pos = i + 1
            // A missing user id becomes -1, and a missing end year or jersey number becomes an
            // empty string. The last field is true only when emailConfirmedAt is non-empty.
            MemTournamentItem(
                mem.userId ?: -1,
                String.format(playerName, pos, mem.firstName + " " + mem.lastName),
                mem.firstName,
                mem.lastName,
                mem.birthday,
                mem.endYear?.toString() ?: "",
                mem.jerseyNumber?.toString() ?: "",
                mem.gender,
                mem.email,
                mem.phone,
                mem.birthCertificate,
                mem.parent?.name,
                mem.parent?.email,
                mem.parent?.phone,
                mem.emailConfirmedAt?.isNotEmpty() == true
            )
        } ?: ArrayList()
    }
}
