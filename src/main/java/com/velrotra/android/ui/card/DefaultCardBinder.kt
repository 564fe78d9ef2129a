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
        val thumbView = view.getThumbView()
        val tagsView = view.getTagsView()
        val actionView = view.getActionView()

        val thumbUrl = data.getImageUrl()
        val voteType = data.getVoteType()
        val tags = data.getTags()
        val isUpvoted = data.isUpvoted()

        view.getTitleView()?.text = data.getTitle()
        view.getSubtitleView()?.text = data.getSubtitle()

        // A null or empty URL hides the thumbnail. A missing placeholder or width falls back to 0.
        if (thumbUrl.isNullOrEmpty()) {
            thumbView?.visibility = View.GONE
        } else  {
            thumbView?.let {
                it.visibility = View.VISIBLE
                it.loadImageSized(
                    url = thumbUrl,
                    placeholderResId = data.getPlaceholderResId() ?: 0,
                    width = data.getImageWidth() ?: 0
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

        view.getDescriptionView()?.text = data.getDescription()
        view.getFooterView()?.text = data.getFooter()
        view.getNoteView()?.text = data.getNote()

        // Only true shows the red icon. Both false and null show the white one.
        view.getUpvoteIcon()?.setImageResource(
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
        view.getCardView()?.setOnClickListener(listener)
        view.getRowLayout()?.setOnClickListener(listener)
    }
}
