/*
 * Feeds paged ThreadItem rows into a RecyclerView and leaves the filling of each row to a
 * ThreadItemBinder. The holder exposes its views through ThreadViewHolder properties, and each
 * view is looked up by id and cached once found. The binder gets the holder, the item and one
 * click listener, and that listener picks a callback from the clicked view's id. Rows are diffed
 * on id, title and subtitle only.
 */
package com.velrotra.android.thread.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.R
import com.velrotra.android.ui.binderitem.itemthread.ThreadItemBinder
import com.velrotra.android.ui.binderitem.itemthread.ThreadViewHolder
import com.velrotra.android.ui.main.thread.listthread.ThreadItem

class DarkThreadAdapter(
        private val binder: ThreadItemBinder
) : PagedListAdapter<ThreadItem, DarkThreadAdapter.DarkThreadViewHolder>(DIFF_CALLBACK) {

    /**
     * Null until setListener is called, and every click is dropped while it is null.
     */
    private var listener: DarkThreadActionListener? = null

    interface DarkThreadActionListener {
        fun onThreadClick(threadItem: ThreadItem)
        fun onLikeClick(threadItem: ThreadItem, itemPosition: Int)
        fun onShareClick(threadItem: ThreadItem)
        fun onAvatarClick(threadItem: ThreadItem)
        fun onPlayClick(threadItem: ThreadItem)
        fun onBecomeFanClick(threadItem: ThreadItem, itemPosition: Int)
        fun onHashTagClick(hashTag: String)
    }

    class DarkThreadViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView), ThreadViewHolder {

        private val viewCache: MutableMap<Int, View> = mutableMapOf()

        /**
         * Each getter casts to a non-null type, so an id missing from the inflated layout makes
         * the getter throw rather than return null.
         */
        override val titleView: TextView
            get() = findCachedView(R.id.tvTitle) as TextView

        override val subtitleView: TextView
            get() = findCachedView(R.id.tvTags) as TextView

        override val avatarView: ImageView
            get() = findCachedView(R.id.ivIcon) as ImageView

        override val thumbnailView: ImageView
            get() = findCachedView(R.id.ivPlay) as ImageView

        override val dateView: TextView
            get() = findCachedView(R.id.tvDate) as TextView

        override val authorView: TextView
            get() = findCachedView(R.id.tvAuthor) as TextView

        override val iconView: ImageView
            get() = findCachedView(R.id.ivThumbnail) as ImageView

        override val countView: TextView
            get() = findCachedView(R.id.tvCommentCount) as TextView

        override val cardView: CardView
            get() = findCachedView(R.id.cvThread) as CardView

        override val contentLayout: LinearLayout
            get() = findCachedView(R.id.layoutLikeGroup) as LinearLayout

        override val footerView: TextView
            get() = findCachedView(R.id.tvFooter) as TextView

        override val badgeView: ImageView
            get() = findCachedView(R.id.ivBadge) as ImageView

        override val statusIcon: ImageView
            get() = findCachedView(R.id.ivLike) as ImageView

        override val actionLayout: LinearLayout
            get() = findCachedView(R.id.layoutAction) as LinearLayout

        override val arrowIcon: ImageView
            get() = findCachedView(R.id.ivAvatar) as ImageView

        override val timeView: TextView
            get() = findCachedView(R.id.tvTime) as TextView

        override val labelView: TextView
            get() = findCachedView(R.id.tvLabel) as TextView

        override val noteView: TextView
            get() = findCachedView(R.id.tvNote) as TextView

        /**
         * A cached view returns at once. A view is cached only when found, so a missing id yields
         * null and is searched again on every call.
         */
        private fun findCachedView(id: Int): View? {
            viewCache[id]?.let { return it }
            val view: View = containerView.findViewById(id) ?: return null
            viewCache[id] = view
            return view
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DarkThreadViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_dark_thread, parent, false)
        return DarkThreadViewHolder(view)
    }

    /**
     * getItem yields null for a paging placeholder, and the row is then left as it was last bound.
     */
    override fun onBindViewHolder(holder: DarkThreadViewHolder, position: Int) {
        val data = getItem(position) ?: return
        // One listener serves every view the binder attaches it to, and the position it passes on
        // is the one this row was bound at.
        binder.bindData(
                holder,
                data,
                View.OnClickListener { view -> handleItemClick(data, position, view) }
        )
    }

    /**
     * Dispatches by the clicked view's id: cvThread and tvUserName both mean the thread itself,
     * and an id not listed here does nothing.
     */
    private fun handleItemClick(data: ThreadItem, position: Int, view: View) {
        when (view.id) {
            R.id.cvThread, R.id.tvUserName -> listener?.onThreadClick(data)
            R.id.ivAvatar -> listener?.onAvatarClick(data)
            R.id.ivPlay -> listener?.onPlayClick(data)
            R.id.layoutLikeGroup -> listener?.onLikeClick(data, position)
            R.id.layoutShareGroup -> listener?.onShareClick(data)
            R.id.tvBecomeFan -> listener?.onBecomeFanClick(data, position)
            R.id.tvHashTag -> {
                // The hashtag comes from the view's tag under keyHashTag, and a missing tag, a
                // non-String value such as an Int, or an empty string is ignored.
                val tag = view.getTag(R.id.keyHashTag) as? String
                if (!tag.isNullOrEmpty()) {
                    listener?.onHashTagClick(tag)
                }
            }
        }
    }

    /**
     * Takes a non-null listener, so this call cannot clear one already set.
     */
    fun setListener(listener: DarkThreadActionListener) {
        this.listener = listener
    }

    /**
     * Returns a constant view type, so every row shares one holder pool; onCreateViewHolder
     * ignores viewType and always inflates item_dark_thread.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.item_thread
    }

    companion object {
        private val DIFF_CALLBACK = DarkThreadDiffCallback()
    }

    private class DarkThreadDiffCallback : DiffUtil.ItemCallback<ThreadItem>() {
        override fun areItemsTheSame(oldItem: ThreadItem, newItem: ThreadItem): Boolean {
            return oldItem.id == newItem.id
        }

        /**
         * Rows with the same id, title and subtitle count as unchanged and are not rebound,
         * whatever their other fields hold.
         */
        override fun areContentsTheSame(oldItem: ThreadItem, newItem: ThreadItem): Boolean {
            return oldItem.id == newItem.id &&
                    oldItem.title == newItem.title &&
                    oldItem.subtitle == newItem.subtitle
        }
    }
}
