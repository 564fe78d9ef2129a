/*
 * Wraps one hashtag string as a FastAdapter list row: the item supplies its view type and layout,
 * creates a view holder for an inflated row, and that holder fills the text on bind and clears it
 * on unbind.
 */
package com.velrotra.android.ui.more.toptrending

import android.view.View
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import com.velrotra.android.R
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_top_trending_hashtag.*

class HashTagItem(val hashTag: String) : AbstractItem<HashTagItem.HashTagViewHolder>() {

    override val type: Int
        get() {
            return R.id.topTrendingHashTagItem
        }

    override val layoutRes: Int
        get() {
            return R.layout.item_top_trending_hashtag
        }

    override fun getViewHolder(v: View): HashTagViewHolder {
        return HashTagViewHolder(v)
    }

    // Implements LayoutContainer so the synthetic view references resolve against containerView,
    // the row this holder owns.
    class HashTagViewHolder(override val containerView: View) : FastAdapter.ViewHolder<HashTagItem>(containerView), LayoutContainer {

        override fun bindView(item: HashTagItem, payloads: List<Any>) {
            hashTagTextView.apply {
                text = context.getString(R.string.top_trending_hashtag_string, item.hashTag)
            }
        }

        override fun unbindView(item: HashTagItem) {
            hashTagTextView.apply {
                text = null
            }
        }
    }
}
