/*
 * A label and value row with key 13, whose index is the id it was built with; its holder writes
 * both strings into their text views.
 */
package com.velrotra.android.ui.teamprofile.reportdetail.list

import android.view.View
import android.widget.TextView
import com.velrotra.android.R
import com.velrotra.android.paging.Item

class ReportDetailDataItem(
    private val itemId: Int,
    val field: String,
    val value: String) : Item {

    override val key: Int
        get() = 13

    override val index: Int
        get() = itemId

    class ViewHolder(val containerView: View) : ReportDetailAdapter.ViewHolder(containerView) {

        override fun bind(item: Item) {
            // A holder given any other item type leaves its views untouched.
            if (item is ReportDetailDataItem) {
                this.containerView.findViewById<TextView>( R.id.fieldText ).text = item.field
                this.containerView.findViewById<TextView>( R.id.valueText ).text = item.value
            }
        }
    }
}
