package com.velrotra.android.search.adapter.model

interface SearchItem {

    /** Id of the item. */
    val id: String

    /** Text shown in the UI. Can be HTML or plain text. */
    var displayText: String

    /** The text the item was created with. */
    val originalText: String

    /** Type of this item. */
    val type: Int

    /**
     * The empty companion lets extensions be declared and called as SearchItem.name(...).
     */
    companion object
}
