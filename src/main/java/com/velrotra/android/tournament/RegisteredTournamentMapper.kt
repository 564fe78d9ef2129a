/*
 * Maps a registered-tournament response to list items, each holding the id, name and a description
 * text from the injected EventDescriptionBuilder; an empty item serves as footer.
 */
package com.velrotra.android.tournament

import com.velrotra.android.R
import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageSource
import com.velrotra.android.ui.tournamentregistered.item.RegisteredTournamentItem
import com.velrotra.android.vo.response.RegisteredTournamentResponse

class RegisteredTournamentMapper(
    private val location: EventDescriptionBuilder
) : PageSource<RegisteredTournamentResponse, List<Item>> {

    override fun getFooter(): Item = RegisteredTournamentItem()

    override fun getSentinelKey(): Int = R.id.registeredTournamentItem

    override fun transform(response: RegisteredTournamentResponse): List<RegisteredTournamentItem> {
        // One builder instance is reused for every tournament, so each field is set again before
        // build; a missing data list yields an empty list.
        return response.data
            ?.map { tournament ->
                val description = location
                    .setCity(tournament.city)
                    .setSport(tournament.sport)
                    .setState(tournament.state)
                    .setStartDate(tournament.startDate)
                    .setEndDate(tournament.endDate)

                // A missing tournament id becomes -1.
                RegisteredTournamentItem(tournament.id ?: -1, tournament.name, description.build())
            } ?: arrayListOf()
    }
}
