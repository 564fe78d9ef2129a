/*
 * Shows news rows through AsyncListAdapter, which diffs each new list with the callback below:
 * rows match by id and then compare by equality. CardBinder does the binding, and its click
 * callback is routed to the listener by the clicked view's id. Each row's view type picks both its
 * layout and which views its holder looks up.
 */
package com.velrotra.android.ui.main.news.list

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import com.velrotra.android.R
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.ui.card.CardBinder
import com.velrotra.android.widget.misc.AsyncListAdapter

class NewsAdapter(private val binder: CardBinder, executor: AppExecutors) :
    AsyncListAdapter<NewsDataItem, NewsDataItem.NewsItemViewHolder>(executor, object:
        DiffUtil.ItemCallback<NewsDataItem>() {
        override fun areItemsTheSame(oldItem: NewsDataItem, newItem: NewsDataItem) =
            oldItem.id == newItem.id

        /**
         * Contents are compared by item equality, so an item with the same id but a changed like
         * count or liked flag counts as changed. The diff rebinds it.
         */
        override fun areContentsTheSame(oldItem: NewsDataItem, newItem: NewsDataItem) =
            oldItem == newItem
    }) {

    private var listener: OnNewsActionListener? = null

    fun setOnNewsActionListener(listener: OnNewsActionListener) {
        this.listener = listener
    }

    // The lambda reads listener at click time, so a listener set after binding still gets the
    // click. position is the one bound here, and clicks on any other id do nothing.
    override fun bindItem(vh: NewsDataItem.NewsItemViewHolder, item: NewsDataItem, position: Int) {
        binder.bind(vh, item) {
            when (it.id) {
                R.id.cvThread -> {
                    listener?.onCardClicked(item)
                }
                R.id.ivPlay -> listener?.onPlayClicked(item)
                R.id.layoutLikeGroup -> listener?.onLikeClicked(item, position)
            }
        }
    }

    override fun getItemType(item: NewsDataItem) =
        item.viewType!!

    // Only newsItem gets the news card. Every other type, such as loadingItem from the empty
    // NewsDataItem constructor, gets the loading layout.
    override fun getLayoutRes(viewType: Int): Int {
        return if (viewType == R.id.newsItem) {
            R.layout.item_dark_news
        }
        else {
            R.layout.item_loading
        }
    }

    override fun createViewHolder(v: View, viewType: Int): NewsDataItem.NewsItemViewHolder {
        return NewsDataItem.NewsItemViewHolder(v, viewType)
    }

    interface OnNewsActionListener {
        fun onPlayClicked(item: NewsDataItem)
        fun onLikeClicked(item: NewsDataItem, position: Int)
        fun onCardClicked(item: NewsDataItem)
    }
}
