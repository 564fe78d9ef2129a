/*
 * A search suggestion list item keyed by its type; all suggestions share index -1, and indexStart
 * and indexEnd mark the span that gets colored.
 */
package com.velrotra.android.widget.autocomplete.model

import com.velrotra.android.paging.Item

data class SuggestSearchData(var id: String,
                             var text: String,
                             var type: Int,
                             var indexStart: Int,
                             var indexEnd: Int) : Item {

    override val index: Int
        get() = -1
    override val key: Int
        get() = type
}
