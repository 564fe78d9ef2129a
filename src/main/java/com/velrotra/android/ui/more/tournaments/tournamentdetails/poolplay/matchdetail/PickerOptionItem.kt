/*
 * Adapts a team name and id pair to the picker's option interface, returning both unchanged.
 */
package com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.matchdetail

import com.velrotra.android.widget.picker.RollingPickerDialog

class PickerOptionItem(private val teamName: String, private val idTeam: String) : RollingPickerDialog.PickerOption {
    override fun getId(): String = idTeam
    override fun getName(): String = teamName
}
