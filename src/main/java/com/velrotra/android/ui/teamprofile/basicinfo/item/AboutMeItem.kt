/*
 * Row holding free about-me text, bound to the key-3 layout.
 */
package com.velrotra.android.ui.teamprofile.basicinfo.item

import com.velrotra.android.paging.Item

class AboutMeItem(val aboutMe: String) : Item {
    override val index: Int
        get() = -1
    override val key: Int
        get() = 3
}
