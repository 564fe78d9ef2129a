/*
 * Keeps only the search items whose originalText contains the query, ignoring case, and marks the
 * match in displayText with strong tags. Matching items are changed in place and gathered into a
 * new list, and resetText copies originalText back into displayText.
 */
package com.velrotra.android.highlight

import android.text.TextUtils
import com.velrotra.android.search.adapter.model.SearchItem

class BoldHighlighter : Highlighter<SearchItem> {
    override fun filterAndHighlight(
        text: String?,
        items: List<SearchItem>?
    ): List<SearchItem> {
        val filteredItems = ArrayList<SearchItem>()
        if (!TextUtils.isEmpty(text) && !items.isNullOrEmpty()) {
            for (item in items) {
                val originalText = item.originalText
                val startPos = originalText.indexOf(text.orEmpty(), 0, true)
                if (startPos != -1) {
                    val endPos = startPos + text.orEmpty().length
                    val substring = originalText.substring(startPos, endPos)
                    val boldText = String.format("<strong>%s</strong>", substring)
                    item.displayText =
                        originalText.replace(boldText.substring(8, boldText.length - 9), boldText, true)
                    filteredItems.add(item)
                }
            }
        }
        return filteredItems
    }

    /**
     * Returns the given list after resetting it; null or empty input gives a new empty list.
     */
    override fun resetText(items: List<SearchItem>?): List<SearchItem> {
        return if (!items.isNullOrEmpty()) {
            for (item in items) {
                item.displayText = item.originalText
            }
            items
        } else {
            ArrayList()
        }
    }
}
