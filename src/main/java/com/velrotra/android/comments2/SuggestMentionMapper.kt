/*
 * Turns a mention suggestion response into list items for a PageSource, with an EmptyMentionData
 * footer.
 */
package com.velrotra.android.comments2

import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageSource
import com.velrotra.android.vo.response.SuggestMentionResponse
import com.velrotra.android.widget.autocomplete.model.EmptyMentionData
import com.velrotra.android.widget.autocomplete.model.MentionUserData

class SuggestMentionMapper : PageSource<SuggestMentionResponse, List<Item>> {
    override fun getSentinelKey(): Int = 2

    /**
     * extractItems and isTerminal only delegate to the PageSource defaults.
     */
    override fun extractItems(response: SuggestMentionResponse): List<Item>? {
        return super.extractItems(response)
    }

    override fun isTerminal(pageInfo: Int?): Boolean {
        return super.isTerminal(pageInfo)
    }

    override fun getFooter(): Item = EmptyMentionData()

    override fun transform(response: SuggestMentionResponse): List<Item> {
        // Null results give an empty list rather than an error.
        if (null == response.results) {
            return ArrayList()
        }

        val items = ArrayList<Item>(response.results!!.size)
        for (u in response.results!!) {
            // A missing id becomes -1 and a missing name an empty string; the avatar URL and type
            // pass through unchanged.
            items.add(MentionUserData(u.id ?: -1, u.name ?: "", u.avatarUrl, u.type, 2))
        }

        return items
    }
}
