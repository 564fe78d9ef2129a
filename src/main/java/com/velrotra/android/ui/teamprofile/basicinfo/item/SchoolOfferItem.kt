/*
 * Ranked school row for key 2; rank and label are read-only outside the class.
 */
package com.velrotra.android.ui.teamprofile.basicinfo.item

import com.velrotra.android.paging.Item

class SchoolOfferItem : Item {
    override val index: Int get() = -1
    override val key: Int get() = 2

    var rank: Int = 0
        private set
    var label: String? = null
        private set

}
