/*
 * Turns a list of ViewPostItem rows into RecyclerView rows, choosing a layout and holder from each
 * item's type code and sending every tap to one ActionListener. onCreateViewHolder inflates by
 * type and passes the current date formatter to comment holders. onBindViewHolder binds each item
 * with a click callback that routes through onItemClick by view id, plus a highlight callback.
 * Post holders also get the hashtag detector. Every callback goes through a nullable listener, so
 * taps before setListener are dropped, and setDateModel must come before holders are created for
 * them to receive a formatter.
 */
package com.velrotra.android.ui.viewpost.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.R
import com.velrotra.android.helper.datetime.DateFormatter2
import com.velrotra.android.hashtag.TapWordLinkifier
import com.velrotra.android.ui.viewpost.list.item.CommentItem
import com.velrotra.android.ui.viewpost.list.item.ViewPostItem
import com.velrotra.android.ui.viewpost.list.viewholder.BaseViewHolder
import com.velrotra.android.ui.viewpost.list.viewholder.CommentViewHolder
import com.velrotra.android.ui.viewpost.list.viewholder.PaginationViewHolder
import com.velrotra.android.ui.viewpost.list.viewholder.PostSummaryViewHolder
import com.velrotra.android.ui.viewpost.list.viewholder.PostViewHolder
import com.velrotra.android.widget.autocomplete.HighLightTextView

class ViewPostAdapter(private var data: ArrayList<ViewPostItem>, private val currentUserId: Int) :
    RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * Read at the moment of each tap, so a listener set after binding still receives later clicks.
     */
    private var listener: ActionListener? = null
    /**
     * Read only in onCreateViewHolder, so holders created before setDateModel receive null.
     */
    private var dateModel: DateFormatter2? = null
    /**
     * Built once and shared by all post holders; it resolves the listener when a word is tapped,
     * not when it is built.
     */
    private val wordDetector: TapWordLinkifier =
        TapWordLinkifier { word: String -> listener?.onWordDetected(word) }

    /**
     * One click handler serves every child view of a row; the clicked view's id selects the
     * callback, and item and position are the values captured at bind time.
     */
    private fun onItemClick(item: ViewPostItem, position: Int, view: View) {
        when (view.id) {
            R.id.ivAvatar, R.id.ivUserAvatar, R.id.tvUserName -> {
                listener?.onAvatarClicked(item)
            }

            R.id.ivPlay -> {
                listener?.onPlayClicked(item)
            }

            R.id.tvFollow,
            R.id.ivStar,
                -> {
                // A starred CommentItem goes to onStarClicked; any other item, including an
                // unstarred CommentItem, is treated as a follow tap.
                if (item is CommentItem && item.starred) {
                    listener?.onStarClicked(item)
                } else {
                    listener?.onFollowClicked(item)
                }
            }

            R.id.tvLikeCount, R.id.tvLike, R.id.ivUp, R.id.tvNumUpvote, R.id.tvUpvote, R.id.ivUpvote -> {
                listener?.onLikeClicked(item, position)
            }

            R.id.tvReply -> {
                listener?.onReplyClicked(item, position)
            }

            R.id.tvDelete, R.id.tvFlag -> {
                // Other users' items can only be reported; own items can be deleted
                if (item.authorId != currentUserId) {
                    listener?.onReportClicked(item, position)
                } else {
                    listener?.onDeleteClicked(item, position)
                }
            }

            R.id.tvPrevious -> {
                listener?.onPreviousClicked()
            }

            R.id.layoutLikeGroup -> {
                listener?.onLikeGroupClicked(item)
            }

            else -> {
                // Any other tapped TextView reports its whole text as a detected word; taps on
                // other view types do nothing.
                if (view is TextView) {
                    view.let { listener?.onWordDetected((it.text.toString())) }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemViewType(position: Int): Int {
        // The item's type code becomes the RecyclerView view type that onCreateViewHolder switches
        // on.
        return data[position].type
    }

    /**
     * Returns the item's parentId, which is null for a position outside 0 until size, such as -1
     * or size, and for items that keep the interface default.
     */
    fun getItemUserId(position: Int): Int? {
        return if (position in 0 until data.size) data[position].parentId else null
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = data[position]
        // New listener objects are made on each bind, so a recycled holder always reports the item
        // it currently shows.
        holder.bind(
            item,
            currentUserId,
            View.OnClickListener { view: View ->
                this.onItemClick(
                    item,
                    position,
                    view
                )
            },
            object : HighLightTextView.HighlightClickListener {
                override fun onHighlightClick(highlightIndex: Int) {
                    listener?.onHighlightSelected(highlightIndex)
                }
            })
        // Only post content rows get hashtag linking; other holders receive just the common bind.
        if (holder is PostViewHolder) {
            holder.bindHashTags(item, wordDetector)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Codes map as follows: content gives PostViewHolder, comment gives PostSummaryViewHolder,
        // and sub comment gives CommentViewHolder.
        if (viewType == ViewPostItem.ItemType.contentType) {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_viewpost_content, parent, false)
            return PostViewHolder(itemView)
        } else if (viewType == ViewPostItem.ItemType.commentType) {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_viewpost_comment, parent, false)
            val holder = PostSummaryViewHolder(itemView)
            holder.setDateFormatter(dateModel)
            return holder
        } else if (viewType == ViewPostItem.ItemType.subCommentType) {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_viewpost_sub_comment, parent, false)
            val holder = CommentViewHolder(itemView)
            holder.setDateFormatter(dateModel)
            return holder
        } else {
            // This branch handles previousType and also any code that matches none of the earlier
            // checks.
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_viewpost_previous, parent, false)
            return PaginationViewHolder(itemView)
        }
    }

    fun setListener(listener: ActionListener) {
        this.listener = listener
    }

    fun setDateModel(relDateModel: DateFormatter2) {
        this.dateModel = relDateModel
    }

    /**
     * Only changes the stored item and throws for an out-of-range position; no notify call is made
     * here, so the row redraws only when the caller notifies.
     */
    fun setItemLiked(liked: Boolean, position: Int) {
        this.data[position].setLiked(liked)
    }

    interface ActionListener {
        fun onLikeClicked(item: ViewPostItem, position: Int)
        fun onReportClicked(item: ViewPostItem, position: Int)
        fun onFollowClicked(item: ViewPostItem)
        fun onDeleteClicked(item: ViewPostItem, position: Int)
        fun onReplyClicked(item: ViewPostItem, position: Int)
        fun onPlayClicked(item: ViewPostItem)
        fun onWordDetected(word: String)
        fun onPreviousClicked()
        fun onStarClicked(item: ViewPostItem)
        fun onAvatarClicked(item: ViewPostItem)
        fun onLikeGroupClicked(item: ViewPostItem)
        fun onHighlightSelected(offset: Int)
    }
}
