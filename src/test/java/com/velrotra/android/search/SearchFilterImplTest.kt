package com.velrotra.android.search

import com.velrotra.android.widget.spiner.dropbox.DropboxItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/**
 * The search spinners' filter: a query keeps the labels that contain it, ignoring case, and marks
 * where it matched; no query keeps every label, sorted, unmarked.
 */
class SearchFilterImplTest {

    private fun items() = listOf(
        DropboxItem(23, "Houston", "1"),
        DropboxItem(23, "boston", "2"),
        DropboxItem(23, "Austin", "3")
    )

    @Test
    fun queryKeepsMatchesIgnoringCaseAndMarksTheMatch() {
        val filter = SearchFilterImpl()
        filter.setQuery("TON")

        val result = filter.filter(items())

        assertEquals(listOf("boston", "Houston"), result.map { it.text })
        assertEquals(3, result[0].minValue)
        assertEquals(6, result[0].maxValue)
    }

    @Test
    fun emptyQueryKeepsAllSortedAndUnmarked() {
        val filter = SearchFilterImpl()
        val marked = items()
        filter.setQuery("ton")
        filter.filter(marked)
        filter.setQuery("")

        val result = filter.filter(marked)

        assertEquals(listOf("Austin", "boston", "Houston"), result.map { it.text })
        result.forEach { assertNull(it.minValue) }
    }
}
