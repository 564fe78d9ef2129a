/*
 * Wraps one TopTrendingPostData as a FastAdapter row. The item supplies its view type and layout
 * and builds a PostViewHolder. The holder copies title and description into text views, picks the
 * like icon from isLike, and shows or hides the comment widgets by count, then clears the texts on
 * unbind.
 */
package com.velrotra.android.ui.more.toptrending

import android.view.View
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import com.velrotra.android.R
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_top_trending_on_sportsthread.*

class TopTrendingPostItem(val velroTraData: TopTrendingPostData) : AbstractItem<TopTrendingPostItem.PostViewHolder>() {

    override val type: Int
        get() {
            return R.id.topTrendingPostItem
        }

    override val layoutRes: Int
        get() {
            return R.layout.item_top_trending_on_sportsthread
        }

    override fun getViewHolder(v: View): PostViewHolder {
        return PostViewHolder(v)
    }

    class PostViewHolder(override val containerView: View) : FastAdapter.ViewHolder<TopTrendingPostItem>(containerView), LayoutContainer {

        override fun bindView(item: TopTrendingPostItem, payloads: List<Any>) {
            val postData = item.velroTraData
            titleTextView.apply {
                text = postData.title
            }
            descriptionTextView.apply {
                text = postData.description
            }
            // Both branches set an icon, so a recycled row never keeps the previous post's like
            // state; true gives the green like icon, false the red dislike one.
            if (postData.isLike) {
                likeImageView.apply {
                    setImageResource(R.drawable.ic_like_green)
                }
            } else {
                likeImageView.apply {
                    setImageResource(R.drawable.ic_dislike_red)
                }
            }
            // A count above zero shows the icon and the number, e.g. 3 shows "3"; zero or a
            // negative count hides both with GONE, so they take no space.
            if (postData.commentCount > 0) {
                commentImageView.apply {
                    visibility = View.VISIBLE
                }
                commentCountTextView.apply {
                    visibility = View.VISIBLE
                    text = postData.commentCount.toString()
                }
            } else {
                commentImageView.apply {
                    visibility = View.GONE
                }
                commentCountTextView.apply {
                    visibility = View.GONE
                }
            }
        }

        override fun unbindView(item: TopTrendingPostItem) {
            titleTextView.apply {
                text = null
            }
            descriptionTextView.apply {
                text = null
            }
        }
    }
}
