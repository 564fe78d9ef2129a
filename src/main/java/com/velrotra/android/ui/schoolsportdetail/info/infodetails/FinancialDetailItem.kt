/*
 * Shows one label and value pair as a row in a FastAdapter list. The financial dialog builds the
 * item from parsed JSON, FastAdapter inflates the layout and calls getViewHolder, and the holder
 * copies both strings into the row's two text views on bind and clears them on unbind.
 */
package com.velrotra.android.ui.schoolsportdetail.info.infodetails

import android.view.View
import android.widget.TextView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import com.velrotra.android.R

class FinancialDetailItem(val label: String?, val value: String?) :
    AbstractItem<FinancialDetailItem.FinancialDetailViewHolder>() {

    override fun getViewHolder(v: View): FinancialDetailViewHolder {
        return FinancialDetailViewHolder(v)
    }

    /**
     * FastAdapter groups items into view types by this id, so these rows only reuse views inflated
     * from the matching layout.
     */
    override val type: Int
        get() = R.id.financialDetailItem

    override val layoutRes: Int
        get() = R.layout.item_financial_detail

    class FinancialDetailViewHolder(val containerView: View) : FastAdapter.ViewHolder<FinancialDetailItem>(containerView) {
        override fun bindView(item: FinancialDetailItem, payloads: List<Any>) {
            containerView.findViewById<TextView>(R.id.title).text = item.label
            containerView.findViewById<TextView>(R.id.value).text =
                item.value
        }

        override fun unbindView(item: FinancialDetailItem) {
            containerView.findViewById<TextView>(R.id.title).text = null
            containerView.findViewById<TextView>(R.id.value).text = null
        }
    }
}
