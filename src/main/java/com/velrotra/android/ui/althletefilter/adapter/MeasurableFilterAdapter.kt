/*
 * Shows MeasureItem filter rows in a RecyclerView. It picks a layout and holder from each item's
 * view type, and each bind gets a click listener only for clickable rows. The item list is fixed
 * at construction, and resetItems changes those same items in place and then redraws all rows.
 * Clicks reach the ItemActionListener through the listener field, which is read at click time, so
 * setListener may be called before or after binding. getItems returns the live list, holding
 * whatever the holders wrote back into the items.
 */
package com.velrotra.android.ui.althletefilter.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velrotra.android.R
import com.velrotra.android.ui.althletefilter.adapter.holder.BaseFilterHolder
import com.velrotra.android.ui.althletefilter.adapter.holder.ClickableTextHolder
import com.velrotra.android.ui.althletefilter.adapter.holder.DualTextHolder
import com.velrotra.android.ui.althletefilter.adapter.holder.RangeInputHolder
import com.velrotra.android.ui.althletefilter.adapter.holder.SingleInputHolder
import com.velrotra.android.ui.althletefilter.adapter.holder.SpinnerFilterHolder
import com.velrotra.android.ui.althletefilter.adapter.holder.TextHolder
import com.velrotra.android.ui.memprofile.addsportprofile.measurestats.list.model.MeasureItem

class MeasurableFilterAdapter(data:List<MeasureItem>): RecyclerView.Adapter<BaseFilterHolder>() {

    /**
     * Set once from the constructor and never replaced, so the size and order fixed here back
     * every position used below.
     */
    private var items: List<MeasureItem> = data
    /**
     * Stays null until setListener is called, and clicks before then are dropped by the safe calls
     * in onBindViewHolder.
     */
    private var listener: MeasurableFilterAdapter.ItemActionListener? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].getViewType()
    }

    fun getItems() = items

    /**
     * Clears each item's own entered values through reset, then redraws every row because any of
     * them may have changed.
     */
    fun resetItems(){
        items.forEach {
            it.reset()
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseFilterHolder, position: Int) {
        val item = items[position]

        // Only rows of view type 5 and 4 react to clicks
        val listener: View.OnClickListener? =
            if (item.getViewType() == 5 ||
                item.getViewType() == 4){
                 // For type 5 the clicked view takes focus before onItemSelected is called. For
                 // type 4, onItemChildClick gets the id of the clicked view, so one listener can
                 // serve several child views of the row. The position passed is the one captured
                 // at bind time.
                 View.OnClickListener{ v ->
                     if (item.getViewType() == 5){
                         v.requestFocus()
                         this@MeasurableFilterAdapter.listener?.onItemSelected(item, position)
                     } else {
                         this@MeasurableFilterAdapter.listener?.onItemChildClick(item, position, v.id)
                     }

                 }
            } else {
                null
            }


        holder.bind(item, position, listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseFilterHolder {
        val view: View
        // Every branch returns, so only view types not listed here, such as 1 from
        // TitleFilterItem, fall through to the title layout below.
        when(viewType){
            2 -> {
                view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_measurable_filter_stats_edit_num, parent, false)
                return RangeInputHolder(view)
            }

            3 -> {
                view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_measurable_filter_stats_dropdown, parent, false)
                return SpinnerFilterHolder(view)
            }

            4 -> {
                view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_measurable_filter_stats_multi, parent, false)
                return DualTextHolder(view)
            }

            5 -> {
                view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_measurable_filter_stats_bottom, parent, false)
                return ClickableTextHolder(view)
            }

            6 -> {
                view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_measurable_filter_stats_edit_text, parent, false)
                return SingleInputHolder(view)
            }
        }
        view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_measurable_filter_title, parent, false)
        return TextHolder(view)
    }

    fun setListener(listener: ItemActionListener){
        this.listener = listener
    }

    interface ItemActionListener{

        fun onItemChildClick(item: MeasureItem, position: Int, view: Int)

        fun onItemSelected(item: MeasureItem, position: Int)
    }

}
