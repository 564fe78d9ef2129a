/*
 * Holds the team and tournament ids, -1 until the detail activity copies its extras, and the
 * editable flag that starts true for the athletes tab.
 */
package com.velrotra.android.ui.tournamentteamdetail

import android.content.Context
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.db.AppDb
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache

class TournamentTeamViewModel(
    context: Context,
    private val cache: ModelCache<CacheEntity>,
    db: AppDb
) : BaseViewModel(cache, db) {

    var teamId: Int = -1
    var tournamentId: Int = -1
    var isEditable: Boolean = true
}
