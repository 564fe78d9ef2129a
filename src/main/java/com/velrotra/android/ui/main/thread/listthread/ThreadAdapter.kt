/*
 * Adapts a list of ThreadItem rows to a RecyclerView and picks the layout and holder from each
 * row's key. The ThreadItemBinder fills thread and video rows, and AdListItem.AdViewHolder fills
 * ad rows. Clicks inside a thread row are routed by view id to one OnThreadActionListener. The
 * adapter also keeps playback offsets by position and answers url and headline queries for video
 * playback code, while AsyncListAdapter diffs new lists with the callback below.
 */
package com.velrotra.android.ui.main.thread.listthread

import android.view.View
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.R
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.ui.binderitem.itemthread.ThreadItemBinder
import com.velrotra.android.widget.autocomplete.HighLightTextView
import com.velrotra.android.widget.misc.AsyncListAdapter

open class ThreadAdapter constructor(
    private val binder: ThreadItemBinder,
    executor: AppExecutors,
) : AsyncListAdapter<ThreadItem, RecyclerView.ViewHolder>(
    executor, object : DiffUtil.ItemCallback<ThreadItem>() {
        /**
         * Only index, pinned, createdAt and note count as content, so a change in likes or isLiked
         * alone does not rebind the row through a diff.
         */
        override fun areContentsTheSame(oldItem: ThreadItem, newItem: ThreadItem): Boolean {
            return oldItem.index == newItem.index
                    && oldItem.pinned == newItem.pinned
                    && oldItem.createdAt == newItem.createdAt
                    && oldItem.note == newItem.note
        }

        /**
         * Rows match by id; ad slots keep the default id -1, so two of them compare as the same
         * item.
         */
        override fun areItemsTheSame(oldItem: ThreadItem, newItem: ThreadItem): Boolean {
            return oldItem.id == newItem.id
        }
    }
) {

    // This is null until set, and every dispatch uses ?., so clicks before then do nothing.
    private var listener: OnThreadActionListener? = null


    @LayoutRes
    override fun getLayoutRes(viewType: Int) = when (viewType) {
        ThreadItem.ITEM_THREAD_VIEW -> R.layout.item_dark_thread
        ThreadItem.ITEM_THREAD_OF_VIDEO -> R.layout.item_video_dark_thread
        ThreadItem.ADS -> R.layout.item_ads_thread
        else -> R.layout.item_loading
    }

    fun getItemIdAt(position: Int): Long {
        return getItem(position).itemId
    }

    override fun getItemType(model: ThreadItem): Int {
        return model.key
    }

    override fun createViewHolder(v: View, viewType: Int): RecyclerView.ViewHolder {
        // Every non-ad type, the loading layout included, gets ThreadDarkDataItem.ViewHolder.
        return if (viewType == ThreadItem.ADS) {
            AdListItem.AdViewHolder(v)
        } else {
            ThreadDarkDataItem.ViewHolder(v)
        }
    }

    override fun bindItem(vh: RecyclerView.ViewHolder, d: ThreadItem, position: Int) {
        if (d.viewType == ThreadItem.ITEM_THREAD_VIEW
            || d.viewType == ThreadItem.ITEM_THREAD_OF_VIDEO
        ) {
            // Thread rows are bound only through a ThreadDarkViewHolder; any other holder is left
            // unbound.
            if (vh is ThreadItem.ThreadDarkViewHolder) {
                binder.bindData(vh, d, View.OnClickListener { v ->
                    when (v.id) {
                        R.id.tvDescription,
                        R.id.cvThread,
                        R.id.tvUserName,
                        -> listener?.onThreadClick(d)
                        R.id.ivAvatar -> listener?.onAvatarClick(d)
                        R.id.ivPlay -> listener?.onPlayClick(d)
                        // position is the one captured at this bind, not looked up at click time.
                        R.id.layoutLikeGroup -> listener?.onLikeClick(d, position)
                        R.id.layoutShareGroup -> listener?.onShare(d)
                        R.id.tvBecomeFan -> listener?.onFanClick(d)
                        R.id.tvHashTag -> {
                            // The hashtag text is carried in the view's keyHashTag tag; missing,
                            // non-string or empty tags are ignored.
                            val tag = v.getTag(R.id.keyHashTag)
                            if (tag is String && tag.isNotEmpty()) {
                                listener?.onHashTagClick(
                                    tag
                                )
                            }
                        }
                    }
                }, object : HighLightTextView.HighlightClickListener {
                    override fun onHighlightClick(index: Int) {
                        listener?.onMentionClick(index)
                    }

                })
            }
        } else if (d.viewType == ThreadItem.ADS && vh is AdListItem.AdViewHolder && d is AdListItem) {
            d.also {
                // The position is updated on each bind only while no ad is loaded, so it stays
                // fixed once an ad fills the slot.
                if (it.nativeAd == null) {
                    it.position = position
                }
                vh.bindAd(it)
            }
        }

    }

    // Writes into the row object itself; no diff or notify follows.
    fun setItemId(position: Int, id: Long) {
        getItem(position).itemId = id
    }

    fun setOnThreadActionListener(listener: OnThreadActionListener) = setListener(listener)

    fun setListener(listener: OnThreadActionListener) {
        this.listener = listener
    }

    interface OnThreadActionListener {
        fun onAvatarClick(data: ThreadItem)
        fun onHashTagClick(input: String)
        fun onFanClick(data: ThreadItem)
        fun onThreadClick(data: ThreadItem)
        fun onLikeClick(data: ThreadItem, position: Int)
        fun onPlayClick(data: ThreadItem)
        fun onShare(data: ThreadItem)
        /**
         * Has an empty default, so listeners need not handle mentions.
         */
        fun onMentionClick(index: Int) {

        }
    }

    /**
     * Playback positions of the video rows, by adapter position, kept while the list scrolls
     * (VideoRecyclerViewV2 saves and restores them).
     */
    private val savedPositions = HashMap<Int, Long>()

    /**
     * The streamable (HLS) url of the row's video; "" for rows without one and past the end.
     */
    fun getUrl(position: Int): String {
        // For example, position -1 or itemCount gives "", as does a row whose hslUrl is null.
        return if (position in 0 until itemCount) getItem(position).hslUrl ?: "" else ""
    }

    fun getSavedPosition(position: Int): Long = savedPositions[position] ?: 0L

    fun savePosition(position: Int, playbackPosition: Long) {
        savedPositions[position] = playbackPosition
    }

    fun getHeadlineAt(position: Int): String {
        return if (position in 0 until itemCount) {
            val item = getItem(position)
            // Only a row whose mediaType equals "v" returns its headline, or "" when the headline
            // is null; all other rows and out-of-range positions give "".
            if (item.mediaType == "v") {
                item.headline ?: ""
            } else ""
        } else ""
    }

}
