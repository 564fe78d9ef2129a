/*
 * Converts a tournament team response into list items, filling the injected TeamDescriptionBuilder
 * from each team's organization, city, state and division and building its description text.
 */
package com.velrotra.android.tournament

import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageSource
import com.velrotra.android.ui.tournamentregistered.teams.list.TournamentTeamItem
import com.velrotra.android.vo.response.TournamentTeamResponse

class TeamResultMapper(
    private val description: TeamDescriptionBuilder
) : PageSource<TournamentTeamResponse, List<Item>> {

    override fun transform(response: TournamentTeamResponse): List<Item> {
        // All four setters run for every team, so a missing organization or city clears values
        // left from the previous team; missing results give an empty list.
        return response.results?.map { team ->
            description
                .setCity(team.organization?.city?.name)
                .setOrganizationName(team.organization?.name)
                .setState(team.organization?.city?.state)
                .setDivision(team.division)

            // Missing id, event id, name, request and payment type fall back to 0 or empty text;
            // status passes through as is.
            TournamentTeamItem(
                teamId = team.id ?: 0,
                eventId = team.eventId ?: 0,
                name = team.name ?: "",
                description = description.build(),
                request = team.specialRequest ?: "",
                paid = team.status,
                paymentType = team.paymentType ?: ""
            )
        } ?: arrayListOf()
    }
}
