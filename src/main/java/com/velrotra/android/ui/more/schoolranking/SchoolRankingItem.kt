package com.velrotra.android.ui.more.schoolranking

import android.view.View
import com.velrotra.android.R
import e.g.a.b
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_school_ranking.*

class SchoolRankingItem(val itemData: SchoolRankingData) : e.g.a.w.a<SchoolRankingItem.ItemViewHolder>() {

    // A resource id is used as the type, so it stays distinct from the ids used by other item
    // types.
    override fun getType(): Int {
        return R.id.schoolRankingItem
    }

    override fun B(v: View): ItemViewHolder {
        return ItemViewHolder(v)
    }

    override fun n(): Int {
        return R.layout.item_school_ranking
    }

    class ItemViewHolder(override val containerView: View) : b.c_2<SchoolRankingItem>(containerView), LayoutContainer {

        /**
         * Rank is an Int turned into text. The percent and name strings are shown as given, with
         * no formatting.
         */
        override fun f0(item: SchoolRankingItem, payloads: List<Any>) {

            val data = item.itemData

            rankNumber.text = data.rank.toString()
            percentage.text = data.percent
            schoolName.text = data.schoolName
        }

        override fun i0(item: SchoolRankingItem) {
            rankNumber.text = null
        }
    }
}
