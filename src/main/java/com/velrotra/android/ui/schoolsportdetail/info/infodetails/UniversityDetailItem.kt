/*
 * Shows one label and value row for the university and tuition dialogs, with its own layout and
 * view type. The holder fills two text views on bind and clears them on unbind, so a recycled row
 * carries no old text.
 */
package com.velrotra.android.ui.schoolsportdetail.info.infodetails

import android.view.View
import android.widget.TextView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import com.velrotra.android.R

class UniversityDetailItem(val label: String?, val value: String?, identifier: Int = 0) :
    AbstractItem<UniversityDetailItem.UniversityDetailViewHolder>() {

    override fun getViewHolder(v: View): UniversityDetailViewHolder {
        return UniversityDetailViewHolder(v)
    }

    /**
     * FastAdapter keys view reuse on this id, so it must differ from the ids of the other item
     * types.
     */
    override val type: Int
        get() = R.id.universityDetailItem

    override val layoutRes: Int
        get() = R.layout.item_university_detail

    class UniversityDetailViewHolder(val containerView: View) : FastAdapter.ViewHolder<UniversityDetailItem>(containerView) {
        override fun bindView(item: UniversityDetailItem, payloads: List<Any>) {
            containerView.findViewById<TextView>(R.id.title).text = item.label
            containerView.findViewById<TextView>(R.id.value).text =
                item.value
        }

        override fun unbindView(item: UniversityDetailItem) {
            containerView.findViewById<TextView>(R.id.title).text = null
            containerView.findViewById<TextView>(R.id.value).text = null
        }
    }
}
