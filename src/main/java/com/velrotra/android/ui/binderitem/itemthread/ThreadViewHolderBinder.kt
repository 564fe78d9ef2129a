/*
 * Fills one thread row's views from a ThreadData with black like icons. bindData reads holder
 * views and data fields into locals, then sets the title, author image, picture, hash tags, text
 * fields, upvote icon and an action section. It finally attaches the single passed listener to
 * four views. A hash tag tap stores the tapped word on the view as a tag before calling that
 * listener, so one listener can handle every tap.
 */
package com.velrotra.android.ui.binderitem.itemthread

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.velrotra.android.R
import com.velrotra.android.hashtag.TapWordLinkifier
import com.velrotra.android.hashtag.WordSpanLinkifier
import com.velrotra.android.util.loadCircleImage
import com.velrotra.android.util.loadImageSized
import com.velrotra.android.widget.autocomplete.HighLightTextView

class ThreadViewHolderBinder : ThreadItemBinder {
    private fun setHashTags(
        hashTags: List<String>,
        hashTagsTextView: TextView?,
        wordSpanLinkifier: WordSpanLinkifier
    ) {
        if (hashTags.isNotEmpty()) {
            hashTagsTextView?.visibility = View.VISIBLE

            val hashTagText = hashTags.map {
                if (!it.startsWith("#")) {
                    "#$it"
                } else {
                    it
                }
            }.joinToString(prefix = "", separator = " ", postfix = "")

            wordSpanLinkifier.linkify(hashTagsTextView, hashTagText)
        } else {
            hashTagsTextView?.visibility = View.GONE
        }
    }

    override fun bindData(
        item: ThreadViewHolder,
        data: ThreadData,
        listener: View.OnClickListener?,
        clickListener: HighLightTextView.HighlightClickListener?
    ) {
        // Local names differ from the holder fields they read: the title goes to dateView, the
        // hash tags to subtitleView and authorName to countView.
        val titleTextView: TextView? = item.dateView
        val authorImg = item.arrowIcon
        val imgView: ImageView? = item.iconView
        val hashTagView: TextView? = item.subtitleView
        val commentCountViews: TextView? = item.countView
        val commentTimeViews: TextView? = item.authorView
        val upvote: ImageView? = item.thumbnailView
        val profile: ImageView? = item.avatarView
        val staffPick: TextView? = item.timeView
        val cardView: FrameLayout? = item.cardView
        val categoryTextView: TextView? = item.labelView
        val fanOrNot: ImageView? = item.statusIcon
        val titleName: TextView? = item.titleView
        val footerTextView: TextView? = item.footerView
        val noteTextView: TextView? = item.noteView
        val badgeImageView: ImageView? = item.badgeView
        val contentLayout: LinearLayout? = item.contentLayout

        val body = data.body
        val title = data.title
        val participants = data.participants
        val subtitle = data.imageUrl
        val tags = data.tags
        val authorName = data.authorName
        val createdDate = data.createdDate
        val pinned = data.isPinned
        val replyCount = data.replyCount
        val locked = data.isLocked
        val commentCount = data.commentCount
        val rank = data.rank
        val action = data.subtitle
        val name = data.footer
        val status = data.statusText
        val category = data.category
        // Title
        if (title != null) {
            // Highlighting applies only when the view is a HighLightTextView and participants is
            // non-empty. A null title leaves the earlier text in place.
            if (titleTextView is HighLightTextView && participants != null && participants.isNotEmpty()) {
                titleTextView.highlightText(title, participants)
                titleTextView.setOnClickHighLightListener(clickListener)
            } else {
                titleTextView?.text = title
            }
        }
        // Author Image
        authorImg?.loadCircleImage(
            data.footerNote,
            R.drawable.ic_profile_empty
        )
        // Image
        if (body.isNullOrEmpty()) {
            imgView?.visibility = View.GONE
        } else {
            imgView?.visibility = View.VISIBLE
            imgView?.loadImageSized(body, data.likeCount, data.viewCount)
        }
        // The action branch below sets this view's text again in both of its cases, and that later
        // value is the one shown.
        footerTextView?.text = name
        // Hash tags
        if (tags.isNullOrEmpty()) {
            // Null or empty tags hide the view. Otherwise tags lacking a # get one, so run and
            // #bike become "#run #bike".
            hashTagView?.visibility = View.GONE
        } else {
            hashTagView?.visibility = View.VISIBLE

            val hashTagText = tags.map {
                if (!it.startsWith("#")) {
                    "#$it"
                } else {
                    it
                }
            }.joinToString(prefix = "", separator = " ", postfix = "")

            hashTagView?.text = hashTagText

            // The tapped word is stored under R.id.keyHashTag, and then the listener receives the
            // hash tag view itself.
            val hashTagLinkifier = TapWordLinkifier { word ->
                hashTagView?.setTag(R.id.keyHashTag, word)
                listener?.onClick(hashTagView)
            }

            setHashTags(tags, hashTagView, hashTagLinkifier)
        }

        // These are set as given with no default, so null shows empty text.
        commentCountViews?.text = authorName
        commentTimeViews?.text = createdDate

        // subtitle here holds data.imageUrl. The icon is shown and wired to the listener only when
        // it equals "v".
        if (subtitle == "v") {
            upvote?.visibility = View.VISIBLE
            upvote?.setOnClickListener(listener)
        } else {
            upvote?.visibility = View.GONE
        }

        // "p" picks the like icon and any other non-null action the dislike icon. A non-null
        // action shows the category in its own view and statusText in the footer. A null action
        // hides that view, always shows titleName with the category and puts footer back in the
        // footer view.
        if (action != null) {
            fanOrNot?.visibility = View.VISIBLE
            titleName?.visibility = View.VISIBLE
            categoryTextView?.visibility = View.VISIBLE

            when (action) {
                "p" -> {
                    fanOrNot?.setImageResource(R.drawable.ic_black_like)
                }
                else -> fanOrNot?.setImageResource(R.drawable.ic_black_dislike)
            }

            titleName?.text = name
            footerTextView?.text = status
            categoryTextView?.text = category
        } else {
            categoryTextView?.visibility = View.GONE
            titleName?.visibility = View.VISIBLE
            fanOrNot?.visibility = View.GONE
            titleName?.text = category
            footerTextView?.text = name
        }

        // The upvote icon gets the listener only in its visible branch above, while these four
        // views get it on every bind, even when it is null.
        cardView?.setOnClickListener(listener)
        footerTextView?.setOnClickListener(listener)
        authorImg?.setOnClickListener(listener)
        contentLayout?.setOnClickListener(listener)
    }
}
