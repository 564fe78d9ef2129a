/*
 * Wraps one SchoolRankingData as a list row for FastAdapter. FastAdapter inflates
 * item_school_ranking, makes an ItemViewHolder from it and calls bindView, which copies the rank,
 * percent text and school name into the row's views.
 */
package com.velrotra.android.ui.more.schoolranking

import android.view.View
import com.velrotra.android.R
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_school_ranking.*

class SchoolRankingItem(val itemData: SchoolRankingData) : AbstractItem<SchoolRankingItem.ItemViewHolder>() {

    // FastAdapter uses this id to tell view types apart, so every ranking row shares one type.
    override val type: Int
        get() = R.id.schoolRankingItem

    override fun getViewHolder(v: View): ItemViewHolder {
        return ItemViewHolder(v)
    }

    override val layoutRes: Int
        get() = R.layout.item_school_ranking

    class ItemViewHolder(override val containerView: View) : FastAdapter.ViewHolder<SchoolRankingItem>(containerView), LayoutContainer {

        override fun bindView(item: SchoolRankingItem, payloads: List<Any>) {

            val data = item.itemData

            rankNumber.text = data.rank.toString()
            percentage.text = data.percent
            schoolName.text = data.schoolName
        }

        override fun unbindView(item: SchoolRankingItem) {
            rankNumber.text = null
        }
    }
}
