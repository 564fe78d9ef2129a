/*
 * Binds one search suggestion row: it shows the suggestion text with part of it colored in the
 * primary color, and forwards row taps to the given listener.
 */
package com.velrotra.android.widget.autocomplete.holder

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.R
import com.velrotra.android.util.setColoredText
import com.velrotra.android.widget.autocomplete.model.SuggestSearchData
import kotlinx.android.extensions.LayoutContainer

class SuggestSearchViewHolder(override val containerView: View)
    : RecyclerView.ViewHolder(containerView), LayoutContainer {

    fun bind(mentionData: SuggestSearchData, listener: View.OnClickListener) {
        val textView = containerView.findViewById<TextView>(R.id.tvName)
        // The colored range is taken straight from the data's indexStart and indexEnd; no bounds
        // check happens here.
        textView.setColoredText(mentionData.text, mentionData.indexStart, mentionData.indexEnd, R.color.colorPrimary)
        containerView.findViewById<ConstraintLayout>(R.id.ctlMemberItem).setOnClickListener(listener)
    }

}
