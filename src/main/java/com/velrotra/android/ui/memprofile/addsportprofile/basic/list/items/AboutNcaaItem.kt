/*
 * Holds an about text and an NCAA ID as a list item with key 3 and index -1.
 */
package com.velrotra.android.ui.memprofile.addsportprofile.basic.list.items

import com.velrotra.android.paging.Item

class AboutNcaaItem(
    var about: String,
    var ncaaID: String
) :
    Item {
    override val key: Int get() = 3
    override val index: Int get() = -1
}
