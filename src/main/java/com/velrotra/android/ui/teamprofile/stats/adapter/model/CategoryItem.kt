/*
 * Category heading row; its fixed key TYPE_SEASON_CAREER_CATEGORY selects the category layout, and
 * its index is always -1.
 */
package com.velrotra.android.ui.teamprofile.stats.adapter.model

import com.velrotra.android.paging.Item
import com.velrotra.android.ui.teamprofile.stats.adapter.TYPE_SEASON_CAREER_CATEGORY

class CategoryItem(val category: String): Item {
    override val index: Int
        get() = -1
    override val key: Int
        get() = TYPE_SEASON_CAREER_CATEGORY
}
