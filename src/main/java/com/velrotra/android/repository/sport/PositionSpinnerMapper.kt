/*
 * Maps a position response to dropdown items, one per result, each carrying the position id as
 * keyText.
 */
package com.velrotra.android.repository.sport

import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageSource
import com.velrotra.android.vo.response.PositionResponse
import com.velrotra.android.widget.spiner.dropbox.DropboxItem

class PositionSpinnerMapper(val selectable:Boolean = false ):PageSource<PositionResponse,List<Item>>{

    override fun transform(response: PositionResponse): List<Item> {
        // A null results list yields an empty list, a null name becomes empty text, and selectable
        // only changes the key.
        return response.results?.map {
            DropboxItem(
                    key = if (selectable) 24 else 23,
                    text = it.name ?: "",
                    keyText = it.id.toString()
            )
        } ?: ArrayList()
    }


}
