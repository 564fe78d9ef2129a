/*
 * Name with season and career values under key TYPE_SEASON_CAREER; position can be reassigned
 * after creation, and odd values get the row background.
 */
package com.velrotra.android.ui.teamprofile.stats.adapter.model

import com.velrotra.android.paging.Item
import com.velrotra.android.ui.teamprofile.stats.adapter.TYPE_SEASON_CAREER

class SeasonCareerItem(val name: String, val seasonValue: String, val careerValue: String, var position: Int, val category: String):
        Item {
    override val index: Int
        get() = -1
    override val key: Int
        get() = TYPE_SEASON_CAREER
}
