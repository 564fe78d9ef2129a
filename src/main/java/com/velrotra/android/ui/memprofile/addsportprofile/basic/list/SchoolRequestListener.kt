/*
 * Clears the row item's schoolKey whenever the spinner asks for data, so no key from an earlier
 * pick remains until SchoolDropBoxListener sets a new one.
 */
package com.velrotra.android.ui.memprofile.addsportprofile.basic.list

import com.velrotra.android.ui.memprofile.addsportprofile.basic.list.items.SearchFilterItem
import com.velrotra.android.widget.spiner.DropDownSearchSingleSelOptSpinner

class SchoolRequestListener(private val searchItem: SearchFilterItem) :
    DropDownSearchSingleSelOptSpinner.OnRequestDataListener {

    override fun request() {
        searchItem.schoolKey = ""
    }

}
