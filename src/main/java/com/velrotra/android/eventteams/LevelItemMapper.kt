/*
 * Maps a level lookup response into single-choice dropdown items; it fits the PageSource type that
 * LevelRepository takes for its transform step.
 */
package com.velrotra.android.eventteams

import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageSource
import com.velrotra.android.vo.response.LookupLevelResponse
import com.velrotra.android.widget.spiner.dropbox.DROPBOX_ITEM_SINGLE_VIEW_TYPE
import com.velrotra.android.widget.spiner.dropbox.DropboxItem
import java.util.ArrayList

class LevelItemMapper : PageSource<LookupLevelResponse, List<Item>>
{
    /**
     * Each entry becomes a DropboxItem with its value before its key; null data gives an empty
     * list.
     */
    override fun transform(response: LookupLevelResponse): List<Item> =
        response.data?.map{ DropboxItem(DROPBOX_ITEM_SINGLE_VIEW_TYPE, it.value, it.key) } ?: ArrayList()
}
