/*
 * Filters items by query text and restores their plain display text.
 */
package com.velrotra.android.highlight

interface Highlighter<T> {
    fun filterAndHighlight(text: String?, items: List<T>?): List<T>
    fun resetText(items: List<T>?): List<T>
}
