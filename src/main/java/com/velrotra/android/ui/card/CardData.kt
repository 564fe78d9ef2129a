package com.velrotra.android.ui.card

/**
 * Data shown by a card row, as bound by a [CardBinder].
 */
interface CardData {
    /**
     * Every field is nullable. DefaultCardBinder hides the thumb and tags when theirs are null or
     * empty.
     */
    val title: String?
    val subtitle: String?
    val description: String?
    val footer: String?

    val imageUrl: String?
    val imageWidth: Int?
    val placeholderResId: Int?

    val tags: List<String>?
    val note: String?
    val isUpvoted: Boolean?
    val voteType: String?
}
