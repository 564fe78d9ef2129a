/*
 * Keeps only the search items whose originalText contains the query, ignoring case, and wraps the
 * match in displayText with a red font tag. Matching items are changed in place and gathered into
 * a new list, and empty text or an empty list gives an empty result.
 */
package com.velrotra.android.highlight

import android.text.TextUtils
import com.velrotra.android.search.adapter.model.SearchItem

class RedHighlighter : Highlighter<SearchItem> {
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
                    val redText = String.format("<font color=red>%s</font>", substring)
                    // Replaces the matched text case-insensitively with the tagged copy; for
                    // example, "ab" on "xAbc" gives "x<font color=red>Ab</font>c".
                    item.displayText =
                        originalText.replace(substring, redText, true)
                    filteredItems.add(item)
                }
            }
        }
        return filteredItems
    }

    /**
     * Items are reset in place and the same list is returned; null or empty input gives a new
     * empty list.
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
