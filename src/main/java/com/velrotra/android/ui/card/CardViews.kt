/*
 * Holds the views of a card row that a CardBinder writes into. Each one is nullable, and
 * DefaultCardBinder uses safe calls, so a layout can leave any of them out.
 */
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
     * When bound, it gets the same click listener as cardView.
     */
    val rowLayout: LinearLayout?
    val cardView: CardView?
    val thumbView: ImageView?
    val titleView: TextView?
    val subtitleView: TextView?
    val descriptionView: TextView?
    val noteView: TextView?
    val tagsView: TextView?
    val footerView: TextView?
    val actionView: ImageView?
    val upvoteIcon: ImageView?
}
