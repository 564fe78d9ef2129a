/*
 * Binds the post's own content row from a ContentItem, on a layout with the same view ids as the
 * reply rows: date, author name, mention-highlighted text, an upvote count and state, and a Flag
 * or Delete label. bind fills everything in one pass. setFlagged later recolours only the flag
 * without a rebind, and rootLayout exposes the row's ConstraintLayout root to the caller.
 */
package com.velrotra.android.ui.viewpost.list.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.velrotra.android.R
import com.velrotra.android.ui.viewpost.list.item.ContentItem
import com.velrotra.android.ui.viewpost.list.item.ViewPostItem
import com.velrotra.android.util.loadCircleImage
import com.velrotra.android.widget.autocomplete.HighLightTextView

class PostSummaryViewHolder(val containerView: View) : BaseViewHolder(containerView) {

    /**
     * Fetched through findViewById on every read. It is null if the inflated layout has no
     * layoutRoot.
     */
    override val rootLayout: View? get() = containerView.findViewById<ConstraintLayout>(R.id.layoutRoot)

    /**
     * Always rewrites the text to Flag, so calling it on a row bound as Delete turns that row into
     * a Flag label.
     */
    override fun setFlagged(flagged: Boolean) {
        val tvFlag = containerView.findViewById<TextView>(R.id.tvFlag)
        tvFlag.text = containerView.context.getString(R.string.view_post_flag)
        if (flagged)
            tvFlag.setTextColor(containerView.context.getColor(R.color.colorPrimary))
        else
            tvFlag.setTextColor(containerView.context.getColor(R.color.text_dark_2))
    }

    override fun bind(
        iItemData: ViewPostItem,
        position: Int,
        listener: View.OnClickListener?,
        highlightListener: HighLightTextView.HighlightClickListener?
    ) {
        // Any other ViewPostItem type is ignored, and the row keeps its previous content.
        if (iItemData is ContentItem) {
            // The ?. lets layouts without tvCommentDate skip the date. The string goes to the
            // formatter with this pattern and the US/Pacific default, and it becomes empty when no
            // formatter is set.
            containerView.findViewById<TextView>(R.id.tvCommentDate)?.text = calcRelativeTime(
                iItemData.date,
                "MM/dd/yyyy HH:mm:ss"
            )

            val tvUser = containerView.findViewById<TextView>(R.id.tvCommentUser)
            tvUser.text = iItemData.username
            val tvNumLike = containerView.findViewById<TextView>(R.id.tvNumUpvote)
            val tvContent = containerView.findViewById<HighLightTextView>(R.id.tvCommentContent)

            tvContent.highlightText(iItemData.contentComment, iItemData.mentionSpans)
            tvContent.setOnClickHighLightListener(highlightListener)

            // Fetched here but filled only after the upvote state below. It is looked up again
            // when its listener is set.
            val tvFlag = containerView.findViewById<TextView>(R.id.tvFlag)

            val avatar = containerView.findViewById<ImageView>(R.id.ivUserAvatar)
            avatar.loadCircleImage(iItemData.avatar, R.drawable.ic_account_circle)
            // Shows nestLevel as the count text, e.g. 12 becomes "12".
            tvNumLike.text = iItemData.nestLevel.toString()

            // Both branches set the colour and the icon, because a recycled holder still shows the
            // last item's state. As for replies (CommentViewHolder), followed is the upvote state
            // and liked the flag state, as the comment list fills them.
            if (iItemData.followed) {
                containerView.findViewById<TextView>(R.id.tvUpvote).setTextColor(
                    containerView.context.getColor(R.color.colorPrimary)
                )
                containerView.findViewById<ImageView>(R.id.ivUpvote).setImageResource(R.drawable.ic_red_upvote)
            } else {
                containerView.findViewById<TextView>(R.id.tvUpvote).setTextColor(
                    containerView.context.getColor(R.color.text_dark_2)
                )
                containerView.findViewById<ImageView>(R.id.ivUpvote).setImageResource(R.drawable.ic_white_upvote)
            }

            // authorId is compared with the position argument passed to bind. On a match the label
            // reads Delete in the neutral colour and liked is not read.
            if (iItemData.authorId == position) {
                tvFlag.text = containerView.context.getString(R.string.view_post_delete)
                tvFlag.setTextColor(containerView.context.getColor(R.color.text_dark_2))
            } else {
                tvFlag.text = containerView.context.getString(R.string.view_post_flag)
                if (iItemData.liked) {
                    tvFlag.setTextColor(containerView.context.getColor(R.color.colorPrimary))
                } else {
                    tvFlag.setTextColor(containerView.context.getColor(R.color.text_dark_2))
                }
            }

            // All seven tappable views get the same listener, so it must branch on view id. A null
            // listener clears their click handlers.
            containerView.findViewById<TextView>(R.id.tvFlag).setOnClickListener(listener)
            tvNumLike.setOnClickListener(listener)
            containerView.findViewById<ImageView>(R.id.ivUpvote).setOnClickListener(listener)
            avatar.setOnClickListener(listener)
            tvUser.setOnClickListener(listener)
            containerView.findViewById<TextView>(R.id.tvReply).setOnClickListener(listener)
            containerView.findViewById<TextView>(R.id.tvUpvote).setOnClickListener(listener)
        }
    }
}
