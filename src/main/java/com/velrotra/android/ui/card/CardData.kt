package com.velrotra.android.ui.card

/**
 * Data shown by a card row, as bound by a [CardBinder].
 */
interface CardData {
    /**
     * Every field is nullable. DefaultCardBinder hides the thumb and tags when theirs are null or
     * empty.
     */
    fun getTitle(): String?
    fun getSubtitle(): String?
    fun getDescription(): String?
    fun getFooter(): String?

    fun getImageUrl(): String?
    fun getImageWidth(): Int?
    fun getPlaceholderResId(): Int?

    fun getTags(): List<String>?
    fun getNote(): String?
    fun isUpvoted(): Boolean?
    fun getVoteType(): String?
}
