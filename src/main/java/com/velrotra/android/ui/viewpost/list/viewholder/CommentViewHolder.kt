/*
 * Binds a reply row from a SubCommentItem: date, user name, mention-highlighted text, an upvote
 * count and state, and a Flag or Delete label. The upvote and flag branches write colour and image
 * on every bind, so a recycled row keeps nothing from its last item. setFlagged lets the caller
 * recolour just the flag without a full rebind.
 */
package com.velrotra.android.ui.viewpost.list.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.velrotra.android.R
import com.velrotra.android.ui.viewpost.list.item.SubCommentItem
import com.velrotra.android.ui.viewpost.list.item.ViewPostItem
import com.velrotra.android.util.loadCircleImage
import com.velrotra.android.widget.autocomplete.HighLightTextView

class CommentViewHolder(val containerView: View) : BaseViewHolder(containerView) {

    /**
     * Looked up through findViewById on every read and never cached. It is null if the inflated
     * layout has no layoutRoot.
     */
    override val rootLayout: View? get() = containerView.findViewById<ConstraintLayout>(R.id.layoutRoot)
    /**
     * Resets the text to Flag as well as the colour, so it also replaces a Delete label that bind
     * left.
     */
    override fun setFlagged(flagged: Boolean) {
        val tvFlag = containerView.findViewById<TextView>(R.id.tvFlag)
        tvFlag.text = containerView.context.getString(R.string.view_post_flag)
        if (flagged) {
            tvFlag.setTextColor(containerView.context.getColor(R.color.colorPrimary))
        } else {
            tvFlag.setTextColor(containerView.context.getColor(R.color.text_dark_2))
        }
    }

    override fun bind(
        iItemData: ViewPostItem,
        position: Int,
        listener: View.OnClickListener?,
        highlightListener: HighLightTextView.HighlightClickListener?
    ) {
        // Items of any other type leave the row untouched, still showing whatever it last held.
        if (iItemData is SubCommentItem) {
            // The ?. skips layouts without tvCommentDate. The date string goes to the formatter
            // with this pattern and the default zone US/Pacific.
            containerView.findViewById<TextView>(R.id.tvCommentDate)?.text = calcRelativeTime(
                iItemData.date,
                "MM/dd/yyyy HH:mm:ss"
            )

            val tvUser = containerView.findViewById<TextView>(R.id.tvCommentUser)
            tvUser.text = iItemData.username
            val tvContent = containerView.findViewById<HighLightTextView>(R.id.tvCommentContent)
            tvContent.highlightText(iItemData.contentComment, iItemData.mentionSpans)
            tvContent.setOnClickHighLightListener(highlightListener)

            val tvNumLike = containerView.findViewById<TextView>(R.id.tvNumUpvote)
            // The count label shows nestLevel as given, e.g. 3 renders "3".
            tvNumLike.text = iItemData.nestLevel.toString()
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

            val tvFlag = containerView.findViewById<TextView>(R.id.tvFlag)
            // When userId equals the position argument, the label reads Delete in the neutral
            // colour and liked is not read. Otherwise it reads Flag, coloured by liked.
            if (iItemData.userId == position) {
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
            val avatar = containerView.findViewById<ImageView>(R.id.ivUserAvatar)
            avatar.loadCircleImage(iItemData.avatar, R.drawable.ic_account_circle)
            // One listener serves seven views, so the handler has to tell them apart by view id. A
            // null listener clears the click handling of all seven.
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
