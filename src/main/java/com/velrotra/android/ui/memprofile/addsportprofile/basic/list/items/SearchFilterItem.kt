package com.velrotra.android.ui.memprofile.addsportprofile.basic.list.items

import com.velrotra.android.paging.Item

class SearchFilterItem(
    var search: String,
    var selected: Boolean,
    var expanded: Boolean,
    var enabled: Boolean,
    key: String
) :
    Item {

    /**
     * Key is always 2, whatever key string the constructor receives.
     */
    override fun getKey() = 2
    override fun getIndex(): Int = -1
    fun setKey(s: String) {

    }

}
