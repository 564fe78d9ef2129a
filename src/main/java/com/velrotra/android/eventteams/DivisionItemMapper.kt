/*
 * Maps a division lookup response into dropdown items for a single-choice dropbox list.
 */
package com.velrotra.android.eventteams

import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageSource
import com.velrotra.android.vo.response.LookupDivisionResponse
import com.velrotra.android.widget.spiner.dropbox.DROPBOX_ITEM_SINGLE_VIEW_TYPE
import com.velrotra.android.widget.spiner.dropbox.DropboxItem
import java.util.ArrayList

class DivisionItemMapper : PageSource<LookupDivisionResponse, List<Item>>
{
    /**
     * Each entry becomes a DropboxItem with its value passed before its key; null data gives an
     * empty list rather than null.
     */
    override fun transform(response: LookupDivisionResponse): List<Item> =
        response.data?.map{ DropboxItem(DROPBOX_ITEM_SINGLE_VIEW_TYPE, it.value, it.key) } ?: ArrayList()
}
