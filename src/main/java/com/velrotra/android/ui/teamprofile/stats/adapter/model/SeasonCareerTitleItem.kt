/*
 * Item with no data whose key TYPE_SEASON_CAREER_TITLE makes the adapter inflate the season/career
 * title layout; index is always -1.
 */
package com.velrotra.android.ui.teamprofile.stats.adapter.model

import com.velrotra.android.paging.Item
import com.velrotra.android.ui.teamprofile.stats.adapter.TYPE_SEASON_CAREER_TITLE

class SeasonCareerTitleItem(
):
        Item {
    override val index: Int
        get() = -1
    override val key: Int
        get() = TYPE_SEASON_CAREER_TITLE
}
