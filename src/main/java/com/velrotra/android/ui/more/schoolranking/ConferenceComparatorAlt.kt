/*
 * Orders picker items by comparing their names with compareValues, giving ascending natural order.
 */
package com.velrotra.android.ui.more.schoolranking

import com.velrotra.android.ui.athlete.RollingPickerItem

class ConferenceComparatorAlt : Comparator<RollingPickerItem> {
    override fun compare(o1: RollingPickerItem, o2: RollingPickerItem): Int {
        return compareValues(o1.name, o2.name)
    }
}
