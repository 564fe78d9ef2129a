/*
 * Contract for a stateful filter: setQuery stores the text that later calls to filter apply to a
 * list.
 */
package com.velrotra.android.search

interface SearchFilter<T> {
    fun filter(items: List<T>): List<T>
    fun setQuery(query: String)
}
