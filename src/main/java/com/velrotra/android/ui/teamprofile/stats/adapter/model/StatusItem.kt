/*
 * Data-free item keyed TYPE_STATUS; the adapter inflates the status layout, and the holder binds
 * nothing to it.
 */
package com.velrotra.android.ui.teamprofile.stats.adapter.model

import com.velrotra.android.paging.Item
import com.velrotra.android.ui.teamprofile.stats.adapter.TYPE_STATUS

class StatusItem(
): Item {
    override val index: Int
        get() = -1
    override val key: Int
        get() = TYPE_STATUS
}
