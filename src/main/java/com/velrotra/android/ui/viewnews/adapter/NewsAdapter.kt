/*
 * Backs the news detail list with three row kinds: post content, comments and a previous-comments
 * row. Each item reports its own view type as a resource id; onCreateViewHolder inflates the
 * matching layout and onBindViewHolder binds it, passing a lambda that maps the clicked view id to
 * one OnItemActionListener callback. The listener and date formatter are fields that can be set at
 * any time: the listener is read when a click happens, the formatter only when a row binds.
 */
package com.velrotra.android.ui.viewnews.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.R
import com.velrotra.android.helper.datetime.DateFormatter2
import com.velrotra.android.ui.viewnews.adapter.CommentItem.CommentViewHolder
import com.velrotra.android.ui.viewnews.adapter.ContentItem.ContentViewHolder
import com.velrotra.android.ui.viewnews.adapter.PreviousItem.PreviousViewHolder

class NewsAdapter(private val data: List<ViewNewsItem>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Implementations return the R.id used as the RecyclerView view type; any id other than the
     * content and comment ids inflates the previous-comments layout.
     */
    interface ViewNewsItem {
        fun getType(): Int
    }

    interface OnItemActionListener {
        fun onUserClick(item: ViewNewsItem)
        fun onFollowClick(item: ViewNewsItem)
        fun onPreviousClick()
        fun onCommentRootClick(item: ViewNewsItem)
        fun onPlayClick(item: ViewNewsItem)
        fun onLikeClick(item: ViewNewsItem)
    }

    private var listener: OnItemActionListener? = null
    fun setListener(l: OnItemActionListener) {
        this.listener = l
    }

    private var dateFormatter: DateFormatter2? = null
    fun setDateFormatter(dateFormatter: DateFormatter2?) {
        this.dateFormatter = dateFormatter
    }

    override fun getItemCount() = data.size

    override fun getItemViewType(position: Int) = data[position].getType()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = data[position]
        // Branches on the item's type, then the is checks confirm both item and holder classes. If
        // a type id does not match its class (say a CommentItem given viewNewsContentItem),
        // nothing is bound and the row keeps its inflated or recycled contents.
        when (item.getType()) {
            R.id.viewNewsContentItem -> {
                if (item is ContentItem && holder is ContentViewHolder) {
                    // The lambda becomes the View.OnClickListener and receives the clicked view.
                    holder.bind(item) {
                        onContentClick(item, it)
                    }
                }
            }
            R.id.viewNewsCommentItem -> {
                if (item is CommentItem && holder is CommentViewHolder) {
                    holder.bind(item, dateFormatter) {
                        onCommentClick(item, it)
                    }
                }
            }
            else -> {
                if (item is PreviousItem && holder is PreviousViewHolder) {
                    holder.bind(item) {
                        onPreviousClick(it)
                    }
                }
            }
        }
    }

    private fun onContentClick(item: ViewNewsItem, view: View) {
        when (view.id) {
            // The star and the follow text both report onFollowClick.
            R.id.ivStar -> {
                listener?.onFollowClick(item)
            }
            R.id.ivPlay -> {
                listener?.onPlayClick(item)
            }
            R.id.tvFollow -> {
                listener?.onFollowClick(item)
            }
            R.id.layoutLikeGroup -> {
                listener?.onLikeClick(item)
            }
        }
    }

    private fun onCommentClick(item: ViewNewsItem, view: View) {
        if (view.id == R.id.ctlRootCmt) listener?.onCommentRootClick(item)
        else if (view.id == R.id.ivUserAvatar || view.id == R.id.tvUserName) {
            listener?.onUserClick(item)
        }
    }

    private fun onPreviousClick(view: View) {
        // Only the tvPrevious view triggers the callback, and it carries no item.
        if (view.id == R.id.tvPrevious) listener?.onPreviousClick()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) = when (viewType) {
        R.id.viewNewsContentItem -> {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_viewnews_content, parent, false)
            ContentViewHolder(v)
        }
        R.id.viewNewsCommentItem -> {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_viewnews_comment, parent, false)
            CommentViewHolder(v)
        }
        else -> {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_viewnews_previous, parent, false)
            PreviousViewHolder(v)
        }
    }
}
