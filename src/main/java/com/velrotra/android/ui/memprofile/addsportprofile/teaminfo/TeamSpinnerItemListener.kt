/*
 * On selection, stores the chosen DropboxItem's key3 in the spinner's tag; an item of any other
 * type is ignored and leaves the tag unchanged.
 */
package com.velrotra.android.ui.memprofile.addsportprofile.teaminfo

import com.velrotra.android.paging.Item
import com.velrotra.android.widget.spiner.DropBoxCallback
import com.velrotra.android.widget.spiner.DropDownSearchSingleSelOptSpinner
import com.velrotra.android.widget.spiner.dropbox.DropboxItem

class TeamSpinnerItemListener(private val spinner: DropDownSearchSingleSelOptSpinner) :
    DropBoxCallback {
    override fun onSelected(item: Item) {
        val dropboxItem = item as? DropboxItem ?: return
        spinner.tag = dropboxItem.key3
    }
}
