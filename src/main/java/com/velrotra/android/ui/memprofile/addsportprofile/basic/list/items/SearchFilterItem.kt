/*
 * Holds a search string with selection, expansion, enabled and school-key state as a list item
 * with key 2 and index -1.
 */
package com.velrotra.android.ui.memprofile.addsportprofile.basic.list.items

import com.velrotra.android.paging.Item

class SearchFilterItem(
    var search: String,
    var selected: Boolean,
    var expanded: Boolean,
    var enabled: Boolean,
    var schoolKey: String
) :
    Item {

    override val key: Int get() = 2
    override val index: Int get() = -1
    fun setKey(s: String) {

    }

}
