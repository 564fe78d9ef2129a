/*
 * Link row holding a display name and URL; position decides whether its row background shows, and
 * the key is always TYPE_LINK.
 */
package com.velrotra.android.ui.teamprofile.stats.adapter.model

import com.velrotra.android.paging.Item
import com.velrotra.android.ui.teamprofile.stats.adapter.TYPE_LINK

class LinkItem(val name: String, val url: String,  val position: Int): Item {
    override val index: Int
        get() = -1
    override val key: Int
        get() = TYPE_LINK
}
