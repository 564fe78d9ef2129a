/*
 * Section heading row for key 4; text can only be set inside the class.
 */
package com.velrotra.android.ui.teamprofile.basicinfo.item

import com.velrotra.android.paging.Item

class SectionTextItem: Item {
    override val index: Int
        get() = -1
    override val key: Int
        get() = 4

    var text: String? = null
        private set
}
