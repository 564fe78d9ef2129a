/*
 * Feeds paged ThreadDataItem rows into a RecyclerView. Each holder fills its own views from the
 * item and wires click handlers that report to a ThreadItemListener. The adapter passes the
 * current listener and the showLikes flag into bind, so every handler keeps the listener that was
 * set when its row was bound. The diff callback compares every bound field, so any change to what
 * a row shows triggers a rebind.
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
import com.velrotra.android.ui.main.thread.listthread.ThreadDataItem
import com.velrotra.android.util.loadCircleImage
import com.velrotra.android.util.loadImageWithPlaceholder
import com.velrotra.android.util.setDrawableFromResource

class ThreadAdapter(
        private val showLikes: Boolean = false
) : PagedListAdapter<ThreadDataItem, ThreadAdapter.ThreadViewHolder>(DIFF_CALLBACK) {

    /**
     * Read at bind time, not at click time, so changing it affects only rows bound afterwards.
     */
    var listener: ThreadItemListener? = null

    interface ThreadItemListener {
        fun onUserClick(threadItem: ThreadDataItem)
        fun onCardClick(threadItem: ThreadDataItem)
        fun onPlayClick(threadItem: ThreadDataItem)
        fun onLikeClick(threadItem: ThreadDataItem)
    }

    class ThreadViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {

        /**
         * Views keyed by id, and a view is stored only once findViewById finds it.
         */
        private val viewCache: MutableMap<Int, View> = mutableMapOf()

        /**
         * A null item, which is a paging placeholder, leaves the holder as it was. Views are
         * looked up by R.id, and the non-null casts require each one to exist in item_thread.
         */
        fun bind(item: ThreadDataItem?, listener: ThreadItemListener?, showLikes: Boolean) {
            if (item == null) return

            (findCachedView(R.id.tvDate) as TextView).text = item.lastChangedDate

            // A null or empty avatar URL sets the empty-profile drawable directly, the same one
            // used as the loading placeholder, so a reused holder does not keep the previous row's
            // avatar.
            if (!item.avatarURL.isNullOrEmpty()) {
                val avatarView = findCachedView(R.id.ivAvatar) as ImageView?
                if (avatarView != null) {
                    avatarView.loadCircleImage(
                            item.avatarURL,
                            R.drawable.ic_profile_empty
                    )
                }
            } else {
                (findCachedView(R.id.ivAvatar) as ImageView?)?.setDrawableFromResource(R.drawable.ic_profile_empty)
            }

            // The thumbnail is hidden when there is no icon URL. An attachType of "v" tells the
            // loader the media is a video.
            if (!item.attachThumbnailUrl.isNullOrEmpty()) {
                val iconImageView = findCachedView(R.id.ivThumbnail) as ImageView
                // Visibility is set on every bind because a reused holder may have been hidden by
                // the else branch.
                iconImageView.visibility = View.VISIBLE
                iconImageView.loadImageWithPlaceholder(
                        item.attachThumbnailUrl,
                        item.attachType == "v",
                        R.drawable.thumb_placeholder
                )
            } else {
                (findCachedView(R.id.ivThumbnail) as ImageView).visibility = View.GONE
            }

            (findCachedView(R.id.tvFooter) as TextView).text = item.displayName

            val tags = item.hashTags
            // A null or empty tag list hides the tags view, and the else branch makes it visible
            // again on a reused holder.
            if (tags.isNullOrEmpty()) {
                (findCachedView(R.id.tvTags) as TextView).visibility = View.GONE
            } else {
                val tagsView = findCachedView(R.id.tvTags) as TextView
                tagsView.visibility = View.VISIBLE
                // Tags are joined with spaces, and each gets a leading # unless it already has
                // one: [news, #fun] gives "#news #fun".
                val formattedTags = tags.joinToString(separator = " ") { if (it.startsWith("#")) it else "#$it" }
                tagsView.text = formattedTags
            }

            // Without showLikes the like icon is not touched. A rating of "p" picks the like
            // drawable; any other value, null included, picks dislike.
            if (showLikes) {
                // ivLike is looked up only when showLikes is set, so a layout without it causes no
                // failure while the flag is off.
                val icon = findCachedView(R.id.ivLike) as ImageView
                if (item.rating == "p") {
                    icon.setDrawableFromResource(R.drawable.ic_black_like)
                } else {
                    icon.setDrawableFromResource(R.drawable.ic_black_dislike)
                }
            }

            (findCachedView(R.id.tvCommentCount) as TextView).text = item.numOfComments
            (findCachedView(R.id.tvAuthor) as TextView).text = item.collegeName
            (findCachedView(R.id.tvTitle) as TextView).text = item.post

            // The play button is shown and responds to clicks only for attachType "v".
            if (item.attachType == "v") {
                val imageView = findCachedView(R.id.ivPlay) as ImageView
                imageView.visibility = View.VISIBLE
                imageView.setOnClickListener { view ->
                    onPlayClicked(listener, item, view)
                }
            } else {
                (findCachedView(R.id.ivPlay) as ImageView?)?.visibility = View.GONE
            }

            (findCachedView(R.id.cvThread) as CardView?)?.setOnClickListener { view ->
                onCardClicked(listener, item, view)
            }

            (findCachedView(R.id.ivAvatar) as ImageView).setOnClickListener { view ->
                onUserAvatarClicked(listener, item, view)
            }

            (findCachedView(R.id.tvFooter) as TextView).setOnClickListener { view ->
                onUserNameClicked(listener, item, view)
            }

            (findCachedView(R.id.layoutLikeGroup) as LinearLayout).setOnClickListener { view ->
                onLikeGroupClicked(listener, item, view)
            }
        }

        /**
         * Each handler forwards to the listener captured at bind time and ignores the clicked
         * view, so a null listener makes the click a no-op.
         */
        private fun onLikeGroupClicked(listener: ThreadItemListener?, data: ThreadDataItem, v: View) {
            listener?.onLikeClick(data)
        }

        /**
         * The user name and the avatar both report onUserClick, so callers cannot tell them apart.
         */
        private fun onUserNameClicked(listener: ThreadItemListener?, data: ThreadDataItem, v: View) {
            listener?.onUserClick(data)
        }

        private fun onUserAvatarClicked(listener: ThreadItemListener?, data: ThreadDataItem, v: View) {
            listener?.onUserClick(data)
        }

        private fun onCardClicked(listener: ThreadItemListener?, data: ThreadDataItem, v: View) {
            listener?.onCardClick(data)
        }

        private fun onPlayClicked(listener: ThreadItemListener?, data: ThreadDataItem, v: View) {
            listener?.onPlayClick(data)
        }

        /**
         * Returns a cached view at once. A missing id is not cached, so it is searched again and
         * yields null each time, and the non-null casts in bind turn that null into an exception.
         */
        private fun findCachedView(id: Int): View? {
            viewCache[id]?.let { return it }
            val view: View = containerView.findViewById(id) ?: return null
            viewCache[id] = view
            return view
        }
    }

    /**
     * viewType is ignored, and every row inflates item_thread.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThreadViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_thread, parent, false)
        return ThreadViewHolder(view)
    }

    /**
     * getItem can return null for a paging placeholder, and bind then returns without touching the
     * holder.
     */
    override fun onBindViewHolder(holder: ThreadViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, listener, showLikes)
    }

    /**
     * The listener property already generates a JVM setter named setListener with the same
     * parameter type, so this function gets another JVM name to avoid a signature clash.
     */
    @JvmName("setItemListener")
    fun setListener(listener: ThreadItemListener) {
        this.listener = listener
    }

    /**
     * The layout id serves as a single constant view type, matching the layout inflated in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return R.layout.item_thread
    }

    companion object {
        /**
         * One stateless callback instance is shared by every adapter.
         */
        private val DIFF_CALLBACK = ThreadDiffCallback()
    }

    private class ThreadDiffCallback : DiffUtil.ItemCallback<ThreadDataItem>() {
        /**
         * Equal ids mark the same row, which lets DiffUtil treat a change as an update or a move
         * instead of a removal plus an insertion.
         */
        override fun areItemsTheSame(oldItem: ThreadDataItem, newItem: ThreadDataItem): Boolean {
            return oldItem.id == newItem.id
        }

        /**
         * Every field that the holder binds decides whether a row counts as changed and is
         * rebound.
         */
        override fun areContentsTheSame(oldItem: ThreadDataItem, newItem: ThreadDataItem): Boolean {
            return oldItem.id == newItem.id &&
                    oldItem.numOfComments == newItem.numOfComments &&
                    oldItem.displayName == newItem.displayName &&
                    oldItem.rating == newItem.rating &&
                    oldItem.post == newItem.post &&
                    oldItem.hashTags == newItem.hashTags &&
                    oldItem.attachThumbnailUrl == newItem.attachThumbnailUrl &&
                    oldItem.attachType == newItem.attachType &&
                    oldItem.avatarURL == newItem.avatarURL &&
                    oldItem.lastChangedDate == newItem.lastChangedDate &&
                    oldItem.collegeName == newItem.collegeName
        }
    }
}
