/*
 * Binds one user suggestion row in the autocomplete list: it shows the display name and a circular
 * avatar, and forwards row taps to a click listener the caller supplies.
 */
package com.velrotra.android.widget.autocomplete.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.R
import com.velrotra.android.util.loadCircleImage
import com.velrotra.android.widget.autocomplete.model.MentionUserData
import kotlinx.android.extensions.LayoutContainer

class MentionUserViewHolder(override val containerView: View)
    : RecyclerView.ViewHolder(containerView), LayoutContainer {

    /**
     * Each bind replaces the row's click listener, so a recycled holder reports taps only to the
     * listener from its latest bind.
     */
    fun bind(mentionData: MentionUserData, listener: View.OnClickListener) {
        containerView.findViewById<TextView>(R.id.tvUsername).text = mentionData.displayNameUser
        containerView.findViewById<ImageView>(R.id.imageView).loadCircleImage(mentionData.avatar, R.drawable.ic_profile)
        containerView.findViewById<ConstraintLayout>(R.id.ctlMemberItem).setOnClickListener(listener)
    }

}
