/*
 * Name and value row keyed TYPE_MEASURABLE; the holder shows its row background only for odd
 * position values.
 */
package com.velrotra.android.ui.teamprofile.stats.adapter.model

import com.velrotra.android.paging.Item
import com.velrotra.android.ui.teamprofile.stats.adapter.TYPE_MEASURABLE

class MeasurableItem(val name: String, val measureValue: String, val position: Int): Item {
    override val index: Int
        get() = -1
    override val key: Int
        get() = TYPE_MEASURABLE
}
