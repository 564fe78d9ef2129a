/*
 * A type 0 SearchItem whose display text starts as its unchangeable original text.
 */
package com.velrotra.android.search.adapter.model

class TypeZeroItem(
        text: String,
        override val id: String
) : SearchItem {
    override val originalText: String = text
    override var displayText: String = text
    override val type: Int = 0
}
