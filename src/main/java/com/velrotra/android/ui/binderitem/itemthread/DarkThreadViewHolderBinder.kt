/*
 * Fills one thread row's views from a ThreadData with white icons. bindData copies holder views
 * and data fields into locals, then sets visibility, text, images and a state label section by
 * section. It ends by attaching the single passed click listener to most views, so that listener
 * has to tell taps apart by the view it receives. Hash tags are first shown as text, then made
 * tappable through setHashTags. showExtraInfo, fixed at construction, decides whether the category
 * is shown.
 */
package com.velrotra.android.ui.binderitem.itemthread

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.velrotra.android.R
import com.velrotra.android.hashtag.TapWordLinkifier
import com.velrotra.android.hashtag.WordSpanLinkifier
import com.velrotra.android.util.loadCircleImage
import com.velrotra.android.util.loadImageSized
import com.velrotra.android.widget.autocomplete.HighLightTextView

class DarkThreadViewHolderBinder(private val context: Context, private val showExtraInfo: Boolean = false) :
    ThreadItemBinder {

    /**
     * Shows the view and linkifies the joined tags when the list is non-empty, and hides it
     * otherwise. A tag gets a leading # only if it lacks one, so run and #bike become "#run
     * #bike".
     */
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
        // Each local reads the holder field on its right, whose name differs from the local's: the
        // title goes into dateView, the author image into arrowIcon, the hash tags into
        // subtitleView, and so on.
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
        val fanOrNot: ImageView? = item.statusIcon
        val titleName: TextView? = item.titleView
        val footerTextView: TextView? = item.footerView
        val noteTextView: TextView? = item.noteView
        val badgeImageView: ImageView? = item.badgeView
        val categoryTextView: TextView? = item.labelView
        val actionLayout: LinearLayout? = item.actionLayout
        val contentLayout: LinearLayout? = item.contentLayout

        val title = data.title
        val participants = data.participants
        val body = data.body
        val imageUrl = data.imageUrl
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
        // Image
        if (body.isNullOrEmpty()) {
            imgView?.visibility = View.GONE
        } else {
            imgView?.visibility = View.VISIBLE
            // body is the image source here, and likeCount and viewCount are passed to
            // loadImageSized as its two extra arguments.
            imgView?.loadImageSized(body, data.likeCount, data.viewCount)
        }
        // Title
        if (title != null) {
            // Highlighting is used only when the view is a HighLightTextView and participants is
            // non-empty; otherwise plain text is set. A null title leaves the view's earlier text
            // untouched.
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
        // Hash tags
        if (tags.isNullOrEmpty()) {
            // setHashTags below is reached only with a non-empty list, so it always takes its
            // visible branch and rebuilds the same string.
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

            // The tapped word is stored on the view under R.id.keyHashTag before the shared
            // listener is called with that view, so the listener can read the word back from the
            // tag.
            val hashTagLinkifier = TapWordLinkifier { word ->
                hashTagView?.setTag(R.id.keyHashTag, word)
                listener?.onClick(hashTagView)
            }

            setHashTags(tags, hashTagView, hashTagLinkifier)
        }

        // A null authorName or createdDate shows "0".
        commentCountViews?.text = authorName ?: "0"
        commentTimeViews?.text = createdDate ?: "0"

        // Upvote
        if (upvote != null) {
            // The upvote icon is shown and clickable only when imageUrl equals "v"; any other
            // value, null included, hides it.
            if (imageUrl == "v") {
                upvote.visibility = View.VISIBLE
                upvote.setOnClickListener(listener)
            } else {
                upvote.visibility = View.GONE
            }
        }

        // A null isPinned counts as not pinned and picks the white icon.
        profile?.setImageResource(if (pinned == true) R.drawable.ic_red_upvote else R.drawable.ic_white_upvote)

        // The label shows only when replyCount and commentCount differ. Within either rank branch,
        // locked true gives a filled red label with white text, false gives a red border with
        // primary-colour text, and null hides the label. For example, rank 2 with locked false
        // shows the plus-watchlist string.
        if (replyCount != commentCount) {
            staffPick?.visibility = View.VISIBLE
            // Rank 2 uses the watchlist labels, every other rank the fan labels
            if (rank != null && rank == 2) {
                when (locked) {
                    true -> {
                        staffPick?.text = staffPick?.context?.getString(R.string.thread_fan_minus_watchlist)
                        staffPick?.setBackgroundResource(R.drawable.ripple_red_bg)
                        staffPick?.setTextColor(ContextCompat.getColor(this.context, R.color.white))
                    }
                    false -> {
                        staffPick?.text = staffPick?.context?.getString(R.string.thread_fan_plus_watchlist)
                        staffPick?.setBackgroundResource(R.drawable.ripple_red_border)
                        staffPick?.setTextColor(ContextCompat.getColor(this.context, R.color.colorPrimary))
                    }
                    else -> {
                        staffPick?.visibility = View.GONE
                    }
                }
            } else {
                when (locked) {
                    true -> {
                        staffPick?.text = staffPick?.context?.getString(R.string.thread_fan_i_am_fan)
                        staffPick?.setBackgroundResource(R.drawable.ripple_red_bg)
                        staffPick?.setTextColor(ContextCompat.getColor(this.context, R.color.white))
                    }
                    false -> {
                        staffPick?.text = staffPick?.context?.getString(R.string.thread_fan_become_a_fan)
                        staffPick?.setBackgroundResource(R.drawable.ripple_red_border)
                        staffPick?.setTextColor(ContextCompat.getColor(this.context, R.color.colorPrimary))
                    }
                    else -> {
                        staffPick?.visibility = View.GONE
                    }
                }
            }
        } else {
            staffPick?.visibility = View.GONE
        }

        // action comes from data.subtitle: "p" picks the like icon, and any other non-null value
        // picks the dislike icon. With an action, titleName shows footer and the footer view shows
        // statusText. Without one, the footer view shows footer, and titleName shows category only
        // when showExtraInfo is set.
        if (action != null) {
            fanOrNot?.visibility = View.VISIBLE
            titleName?.visibility = View.VISIBLE

            when (action) {
                "p" -> {
                    fanOrNot?.setImageResource(R.drawable.ic_white_like)
                }
                else -> fanOrNot?.setImageResource(R.drawable.ic_white_dislike)
            }

            titleName?.text = name
            footerTextView?.text = status
            if (showExtraInfo) {
                categoryTextView?.visibility = View.VISIBLE
                categoryTextView?.text = category
            } else {
                categoryTextView?.visibility = View.GONE
            }
        } else {
            fanOrNot?.visibility = View.GONE
            categoryTextView?.visibility = View.GONE
            footerTextView?.text = name
            if (showExtraInfo) {
                titleName?.visibility = View.VISIBLE
                titleName?.text = category
            } else {
                titleName?.visibility = View.GONE
            }
        }

        // Set Click Listeners
        staffPick?.setOnClickListener(listener)
        // These views and the label above all get the same listener, so a null listener clears
        // every one of them.
        authorImg?.setOnClickListener(listener)
        footerTextView?.setOnClickListener(listener)
        cardView?.setOnClickListener(listener)
        actionLayout?.setOnClickListener(listener)
        contentLayout?.setOnClickListener(listener)
        titleTextView?.setOnClickListener(listener)
    }
}
