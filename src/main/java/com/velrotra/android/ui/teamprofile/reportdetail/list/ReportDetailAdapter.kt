/*
 * Feeds report detail items to a RecyclerView, using each item's key as its view type and choosing
 * the layout and holder from that type. setItems does not notify the view, so callers must refresh
 * it themselves. Binding is left to each holder's bind override.
 */
package com.velrotra.android.ui.teamprofile.reportdetail.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.R
import com.velrotra.android.paging.Item

class ReportDetailAdapter : RecyclerView.Adapter<ReportDetailAdapter.ViewHolder>(){

    private var items: List<Item>? = null

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        val item = this.items?.get(position)
        // Returns -1 when there is no list or the item is null, which falls to the coming-soon
        // branch below.
        return item?.key ?: RecyclerView.NO_ID.toInt()
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = this.items?.get(position)
        item?.let {
            holder.bind(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        // View types are the items' keys
        return when (viewType) {
            // Key 14 is the info card and 13 a data row; any other key, including ComingSoonItem's
            // 15, gets the coming-soon layout.
            14 -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_report_detail_info,
                    parent,
                    false
                )
                ReportDetailInfoItem.ViewHolder(view)
            }

            13 -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_report_detail_data,
                    parent,
                    false
                )
                ReportDetailDataItem.ViewHolder(view)
            }

            else -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_report_detail_coming_soon,
                    parent,
                    false
                )
                ComingSoonItem.ViewHolder(view)
            }
        }
    }

    fun setItems(items: List<Item>?) {
        this.items = items
    }


    open class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Empty by default, so holders that do not override it show their layout unchanged.
         */
        open fun bind(item: Item) {
        }
    }

}
