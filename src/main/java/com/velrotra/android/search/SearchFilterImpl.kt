/*
 * Filters dropdown items by a case-insensitive substring query and records where the match sits in
 * each item's text through minValue and maxValue. The query starts empty and stays in force for
 * every later filter call until setQuery replaces it. Items are changed in place, and both
 * branches return them sorted by lower-cased text.
 */
package com.velrotra.android.search

import com.velrotra.android.widget.spiner.dropbox.DropboxItem
import java.util.ArrayList
import java.util.Locale

class SearchFilterImpl: SearchFilter<DropboxItem> {

    private var query: String = ""

    override fun filter(items: List<DropboxItem>): List<DropboxItem> {
        return when(query.isEmpty()) {
            // With no query every item is kept, its match bounds are set to null, and the list is
            // sorted by label.
            true -> items.map { f -> f.minValue = null
                                     f.maxValue = null; f }
                    .sortedWith(AscendingLabelComparator<DropboxItem>())
            false -> {
                items.filterTo(ArrayList()) {
                    // Match bounds run from an inclusive start to an exclusive end: text Boston
                    // College with query col gives index 7, so minValue is 7 and maxValue is 10.
                    // An item with no match gets null for both and is dropped.
                    val index = it.text.indexOf(query, 0, true)
                    when(index >= 0) {
                        true -> {
                            it.minValue = index
                            it.maxValue = index + query.length
                        }
                        false -> {
                            it.minValue = null
                            it.maxValue = null
                        }
                    }
                    return@filterTo index >= 0
                } .sortedWith(LabelComparator<DropboxItem>())
            }
        }

    }

    override fun setQuery(query: String) {
        this.query = query
    }

    /**
     * Orders items by text lower-cased in the default locale, so apple sorts before Banana;
     * LabelComparator applies the same rule.
     */
    class AscendingLabelComparator<T>: Comparator<DropboxItem> {
        override fun compare(a: DropboxItem, b: DropboxItem): Int =
                compareValues(a.text.toLowerCase(Locale.getDefault()),
                        b.text.toLowerCase(Locale.getDefault()))
    }

    class LabelComparator<T>: Comparator<DropboxItem> {
        override fun compare(a: DropboxItem, b: DropboxItem): Int =
                compareValues(a.text.toLowerCase(Locale.getDefault()),
                        b.text.toLowerCase(Locale.getDefault()))
    }
}
