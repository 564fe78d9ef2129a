/*
 * Binds the post header row from a CommentItem: avatar, an optional sized image, name and date
 * with an optional reply line, a play button, highlighted body text, star and follow or delete
 * controls, and an upvote icon. Views are resolved once in the constructor and reused on each
 * bind. Each optional view is set to VISIBLE or GONE in both branches, so a recycled row shows no
 * stale parts. Hashtags are bound apart from bind, through bindHashTags with a WordSpanLinkifier.
 */
package com.velrotra.android.ui.viewpost.list.viewholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.velrotra.android.R
import com.velrotra.android.hashtag.WordSpanLinkifier
import com.velrotra.android.ui.viewpost.list.item.CommentItem
import com.velrotra.android.ui.viewpost.list.item.ViewPostItem
import com.velrotra.android.util.loadCircleImage
import com.velrotra.android.util.loadImageSized
import com.velrotra.android.widget.autocomplete.HighLightTextView

class PostViewHolder(view: View) : BaseViewHolder(view) {

    private val avatar: ImageView = view.findViewById(R.id.ivAvatar)
    private val userName: TextView = view.findViewById(R.id.tvUserName)
    private val datePost: TextView = view.findViewById(R.id.tvDatePost)
    private val postImage: ImageView = view.findViewById(R.id.ivImgPost)
    private val numLike: TextView = view.findViewById(R.id.tvNumLike)
    private val tvFollow: TextView = view.findViewById(R.id.tvFollow)
    private val ivPlay: ImageView = view.findViewById(R.id.ivPlay)
    private val ivStar: ImageView = view.findViewById(R.id.ivStar)
    private val ivUp: ImageView = view.findViewById(R.id.ivUp)
    private val ivLike: ImageView = view.findViewById(R.id.ivLike)
    private val content: HighLightTextView = view.findViewById(R.id.tvContent)
    private val datePostPro: TextView = view.findViewById(R.id.tvDatePostPro)
    private val tvHashTag: TextView = view.findViewById(R.id.tvHashTag)
    private val layoutLikeGroup: LinearLayout = view.findViewById(R.id.layoutLikeGroup)

    /**
     * Context of the row view, used here only to load strings.
     */
    private val mContext: Context = view.context


    override fun bind(
        iItemData: ViewPostItem,
        position: Int,
        listener: View.OnClickListener?,
        highlightListener: HighLightTextView.HighlightClickListener?
    ) {
        if (iItemData is CommentItem) {
            avatar.loadCircleImage(iItemData.avatarUrl, R.drawable.ic_profile_empty)
            // The image is shown only for a non-empty subtitle, which goes to loadImageSized
            // together with replyCount and level. Otherwise the view is hidden.
            if (!iItemData.subtitle.isNullOrEmpty()) {
                postImage.visibility = View.VISIBLE
                postImage.loadImageSized(iItemData.subtitle, iItemData.replyCount, iItemData.level)
            } else {
                postImage.visibility = View.GONE
            }
            val location = iItemData.location
            // With replyTo set, the name slot shows replyToName, the date slot shows nickname and
            // the extra date line shows dateText. The like icon is used only when replyTo is
            // exactly "p"; any other non-null value gets the dislike icon.
            if (iItemData.replyTo != null) {
                ivLike.visibility = View.VISIBLE
                datePostPro.visibility = View.VISIBLE
                if (iItemData.replyTo == "p")
                    ivLike.setImageResource(R.drawable.ic_black_like)
                else
                    ivLike.setImageResource(R.drawable.ic_black_dislike)
                datePost.text = iItemData.nickname
                datePostPro.text = iItemData.dateText
                userName.text = iItemData.replyToName
            } else {
                ivLike.visibility = View.GONE
                datePostPro.visibility = View.GONE
                userName.text = iItemData.nickname
                datePost.text = iItemData.dateText
            }
            // The play button is shown and wired only when location is "v". A GONE view cannot be
            // tapped, so hiding it is enough to disable it.
            if (location == "v") {
                ivPlay.visibility = View.VISIBLE
                ivPlay.setOnClickListener(listener)
            } else {
                ivPlay.visibility = View.GONE
            }
            val mentionList = iItemData.mentionSpans
            // Only an empty, non-null span list sets createdTime as plain text. A null list or a
            // list with entries goes through highlightText.
            if (mentionList != null && mentionList.isEmpty()) {
                content.text = iItemData.createdTime
            } else {
                content.highlightText(iItemData.createdTime, iItemData.mentionSpans)
                content.setOnClickHighLightListener(highlightListener)
            }

            // starred takes precedence over pinned: it turns the control into a delete action, and
            // pinned picks Unfollow or Follow only when the item is not starred.
            if (iItemData.starred) {
                ivStar.setImageResource(R.drawable.ic_red_delete)
                tvFollow.text = mContext.getString(R.string.view_post_delete_post)
            } else {
                ivStar.setImageResource(R.drawable.btn_star_state)
                if (iItemData.pinned)
                    tvFollow.text = mContext.getString(R.string.view_post_unfollow)
                else
                    tvFollow.text = mContext.getString(R.string.view_post_follow)
            }

            if (iItemData.edited) {
                ivUp.setImageResource(R.drawable.ic_red_upvote)
            } else {
                ivUp.setImageResource(R.drawable.ic_white_upvote)
            }

            numLike.text = iItemData.content
            layoutLikeGroup.setOnClickListener(listener)
            userName.setOnClickListener(listener)
            avatar.setOnClickListener(listener)
            ivStar.setOnClickListener(listener)
            tvFollow.setOnClickListener(listener)
        }
    }

    /**
     * Hides the tag line for a null or empty images list. Otherwise the tags are joined with
     * single spaces and handed to the linkifier, e.g. ["a", "#b"] gives "#a #b". Non-CommentItem
     * items leave the view unchanged.
     */
    fun bindHashTags(item: ViewPostItem, detectListener: WordSpanLinkifier) {
        if (item is CommentItem) {
            if (!item.images.isNullOrEmpty()) {
                tvHashTag.visibility = View.VISIBLE
                // Each tag is shown with a leading '#', added where it is missing
                val validTags = item.images?.map { if (it.startsWith("#")) it else "#$it" }
                detectListener.linkify(tvHashTag, validTags?.joinToString(" ") ?: "")
            } else {
                tvHashTag.visibility = View.GONE
            }
        }
    }

}
