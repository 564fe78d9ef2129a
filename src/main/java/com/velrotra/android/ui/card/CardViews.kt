package com.velrotra.android.ui.card

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView

/**
 * Holds references to the views of a card row layout.
 */
interface CardViews {
    /**
     * Any view may be null when the layout lacks it. DefaultCardBinder then skips that view rather
     * than failing.
     */
    fun getRowLayout(): LinearLayout?
    fun getCardView(): CardView?
    fun getThumbView(): ImageView?
    fun getTitleView(): TextView?
    fun getSubtitleView(): TextView?
    fun getDescriptionView(): TextView?
    fun getNoteView(): TextView?
    fun getTagsView(): TextView?
    fun getFooterView(): TextView?
    fun getActionView(): ImageView?
    fun getUpvoteIcon(): ImageView?
}
