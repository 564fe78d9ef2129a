package com.velrotra.android.repository.sport

import android.util.Log
import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageSource
import com.velrotra.android.vo.response.SportResponse
import com.velrotra.android.widget.spiner.dropbox.DROPBOX_ITEM_SINGLE_VIEW_TYPE
import com.velrotra.android.widget.spiner.dropbox.DropboxItem

class SportSpinnerMapper(
    private val gender: String,
    private val selectedId: String? = null
) : PageSource<SportResponse, List<Item>> {

    /**
     * Only "f" picks the f set, which may be absent and then gives an empty list. Any other
     * gender, including "", uses m.
     */
    override fun transform(response: SportResponse): List<Item> {
        val values = if (gender == "f") {
            response.f?.values
        } else {
            response.m.values
        }
        return values?.map {
            // With no selectedId nothing is marked selected. Otherwise every item whose ID string
            // equals selectedId is selected, so no match leaves none selected.
            when (selectedId) {
                null -> DropboxItem(
                    key = DROPBOX_ITEM_SINGLE_VIEW_TYPE,
                    text = it.name,
                    keyText = it.ID.toString(),
                    // The sport itself rides along, for its position settings
                    payload = it,
                )
                else -> when (selectedId) {
                    it.ID.toString() -> {
                        Log.d("12313123123",it.positionText.toString())

                        // Apart from checked = true, this item matches the other two branches, so
                        // a field added to one branch has to be added to all three.
                        DropboxItem(
                            key = DROPBOX_ITEM_SINGLE_VIEW_TYPE,
                            text = it.name,
                            keyText = it.ID.toString(),
                            checked = true,
                            // The sport itself rides along, for its position settings
                            payload = it,
                        )
                    }
                    else -> {
                        Log.d("12313123123",it.positionText.toString())

                        DropboxItem(
                            key = DROPBOX_ITEM_SINGLE_VIEW_TYPE,
                            text = it.name,
                            keyText = it.ID.toString(),
                            // The sport itself rides along, for its position settings
                            payload = it,
                        )
                    }
                }
            }
        }?.toList() ?: ArrayList()
    }
}
