package com.velrotra.android.ui.card

import android.view.View
import com.velrotra.android.R
import com.velrotra.android.util.loadImageSized

/**
 * Default [CardBinder] that maps a [CardData] onto the
 * standard card row layout (thumb, title, subtitle, description,
 * footer, note, tags, upvote, action). No extra data fetching -- just
 * straight field mapping.
 */
class DefaultCardBinder : CardBinder{
    override fun bind(view: CardViews, data: CardData, listener: View.OnClickListener?) {
        val thumbView = view.thumbView
        val tagsView = view.tagsView
        val actionView = view.actionView

        val thumbUrl = data.imageUrl
        val voteType = data.voteType
        val tags = data.tags
        val isUpvoted = data.isUpvoted

        view.titleView?.text = data.title
        view.subtitleView?.text = data.subtitle

        // A null or empty URL hides the thumbnail. A missing width or height falls back to 0.
        if (thumbUrl.isNullOrEmpty()) {
            thumbView?.visibility = View.GONE
        } else  {
            thumbView?.let {
                it.visibility = View.VISIBLE
                it.loadImageSized(
                    url = thumbUrl,
                    width = data.imageWidth ?: 0,
                    height = data.placeholderResId ?: 0
                )
            }
        }

        if (tags.isNullOrEmpty()) {
            tagsView?.visibility = View.GONE
        } else  {
            tagsView?.visibility = View.VISIBLE
            // Adds "#" only where it is missing, e.g. ["run", "#trail"] becomes "#run #trail".
            tagsView?.text = tags.map { if (it.startsWith("#")) it else "#$it" }.joinToString(" ")
        }

        view.descriptionView?.text = data.description
        view.footerView?.text = data.footer
        view.noteView?.text = data.note

        // Only true shows the red icon. Both false and null show the white one.
        view.upvoteIcon?.setImageResource(
            if (isUpvoted == true) R.drawable.ic_red_upvote else R.drawable.ic_white_upvote
        )

        // The action shows only for vote type "v". Otherwise it is hidden, and its earlier
        // listener is left in place.
        if (voteType == "v") {
            actionView?.let {
                it.visibility = View.VISIBLE
                it.setOnClickListener(listener)
            }
        } else {
            actionView?.visibility = View.GONE
        }

        // Both card and row get the same listener, and a null listener removes any one set on an
        // earlier bind.
        view.cardView?.setOnClickListener(listener)
        view.rowLayout?.setOnClickListener(listener)
    }
}
