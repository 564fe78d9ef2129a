/*
 * Shows one College as a row in a FastAdapter list, using the item_school layout. Its view holder
 * writes the college's label and name into two text views on bind and clears them on unbind.
 */
package com.velrotra.android.ui.schools

import android.view.View
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import com.velrotra.android.R
import com.velrotra.android.vo.response.College
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_school.*

class CollegeItem(val college: College): AbstractItem<CollegeItem.ViewHolder>() {

    // FastAdapter uses this id to tell this row kind apart from other item types in the same
    // adapter.
    override val type: Int
        get() = R.id.schoolItem

    override val layoutRes: Int
        get() = R.layout.item_school
    override fun getViewHolder(v: View): ViewHolder = ViewHolder(v)

    class ViewHolder(override val containerView: View) :
        FastAdapter.ViewHolder<CollegeItem>(containerView), LayoutContainer {

        override fun bindView(item: CollegeItem, payloads: List<Any>) {
            tv_name.text = item.college.label
            tv_txt.text = item.college.collegeName
        }

        // Clears both texts so a recycled holder never shows an old college's values before its
        // next bind.
        override fun unbindView(item: CollegeItem) {
            tv_name.text = null
            tv_txt.text = null
        }
    }
}
