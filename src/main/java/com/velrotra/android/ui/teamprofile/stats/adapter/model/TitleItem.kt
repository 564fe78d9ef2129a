/*
 * Heading row whose title text fills teamStatsTitle; key is always TYPE_TITLE and index -1.
 */
package com.velrotra.android.ui.teamprofile.stats.adapter.model

import com.velrotra.android.paging.Item
import com.velrotra.android.ui.teamprofile.stats.adapter.TYPE_TITLE

class TitleItem(val title: String): Item {
    override val index: Int
        get() = -1
    override val key: Int
        get() = TYPE_TITLE
}
