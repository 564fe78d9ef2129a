/*
 * Exposes the views of one thread row that a ThreadItemBinder writes into. Views typed as nullable
 * may be absent, so a binder must null-check them before use. The non-null ones, such as
 * arrowIcon, badgeView, statusIcon and thumbnailView, have to be supplied by every implementation.
 */
package com.velrotra.android.ui.binderitem.itemthread

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView

interface ThreadViewHolder {
    val cardView: CardView?
    val contentLayout: LinearLayout
    val dateView: TextView?
    val footerView: TextView?
    val arrowIcon: ImageView
    val badgeView: ImageView
    val actionLayout: LinearLayout
    val avatarView: ImageView?
    val labelView: TextView?
    val iconView: ImageView?
    val noteView: TextView?
    val statusIcon: ImageView
    val subtitleView: TextView?
    val titleView: TextView?
    val thumbnailView: ImageView
    val authorView: TextView?
    val countView: TextView?
    val timeView: TextView?
}
