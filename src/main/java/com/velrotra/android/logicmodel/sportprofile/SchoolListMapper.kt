/*
 * Maps a school list response into single-view dropdown items sorted by name, then passes them
 * through the optional filter.
 */
package com.velrotra.android.logicmodel.sportprofile

import com.velrotra.android.search.SearchFilter
import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageSource
import com.velrotra.android.vo.response.SchoolListResponse
import com.velrotra.android.widget.spiner.dropbox.DROPBOX_ITEM_SINGLE_VIEW_TYPE
import com.velrotra.android.widget.spiner.dropbox.DropboxItem

class SchoolListMapper(private val postProcessor: SearchFilter<DropboxItem>?) : PageSource<SchoolListResponse, List<Item>> {

    override fun transform(response: SchoolListResponse): List<Item> {
        // Null or empty results give a new empty list without calling the filter.
        if (response.results.isNullOrEmpty()) return ArrayList()
        // Missing names and ids become empty strings, so unnamed schools sort first.
        val list = response.results!!.map { opt->
            DropboxItem(
                key = DROPBOX_ITEM_SINGLE_VIEW_TYPE,
                text = opt.name?:"",
                keyText = opt.id?.toString()?:""
            )
        }.sortedBy { it.text }

        return postProcessor?.filter(list)?:list
    }

}
