/*
 * Maps the sport list for one gender to single-view dropdown items and checks the item whose id
 * matches selectedId.
 */
package com.velrotra.android.repository.sport

import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageSource
import com.velrotra.android.vo.response.SportResponse
import com.velrotra.android.widget.spiner.dropbox.DROPBOX_ITEM_SINGLE_VIEW_TYPE
import com.velrotra.android.widget.spiner.dropbox.DropboxItem

class SportMapper(
    private val gender: String,
    private val selectedId: String? = null
) : PageSource<SportResponse, List<Item>> {

    override fun transform(response: SportResponse): List<Item> {
        // Gender f reads the nullable f map and any other value reads the m map; a null f map
        // yields an empty list.
        val values = if (gender == "f") {
            response.f?.values
        } else {
            response.m.values
        }
        return values?.map {
            // With no selectedId, no item is checked; otherwise only the item whose ID.toString()
            // equals it is checked, so selectedId "3" checks the sport with ID 3.
            when (selectedId) {
                null -> DropboxItem(
                    key = DROPBOX_ITEM_SINGLE_VIEW_TYPE,
                    text = it.name,
                    keyText = it.ID.toString()
                )
                else -> when (selectedId) {
                    it.ID.toString() -> DropboxItem(
                        key = DROPBOX_ITEM_SINGLE_VIEW_TYPE,
                        text = it.name,
                        keyText = it.ID.toString(),
                        checked = true
                    )
                    else -> DropboxItem(
                        key = DROPBOX_ITEM_SINGLE_VIEW_TYPE,
                        text = it.name,
                        keyText = it.ID.toString()
                    )
                }
            }
        }?.toList() ?: ArrayList()
    }
}
