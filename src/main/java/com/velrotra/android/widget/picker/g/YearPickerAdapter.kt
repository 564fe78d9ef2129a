/*
 * Feeds a list of YearItem rows to a RecyclerView and keeps one row highlighted. A tap reports the
 * row to the listener, marks it selected and clears the previously selected row, which it finds
 * through selectedPosition. setSelectedPosition must be given the initially highlighted index so
 * that the first tap clears that row.
 */
package com.velrotra.android.widget.picker.g

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.R

class YearPickerAdapter : RecyclerView.Adapter<YearItem.YearViewHolder>() {

    private var items: ArrayList<YearItem>? = null
    private var listener: OnYearSelectedListener? = null
    /**
     * -1 means no row is highlighted yet.
     */
    private var selectedPosition = -1

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: YearItem.YearViewHolder, position: Int) {
        val item = items?.get(position)
        item?.let { y ->
            holder.bind(y) {
                // The listener hears of the tap before the highlight moves, with the position this
                // row was bound at.
                listener?.onYearSelected(y, position)

                // Mark this item as selected
                y.setSelected(true)
                notifyItemChanged(position)

                // Mark the previous selected item as unselected
                if (selectedPosition != -1 && selectedPosition != position) {
                    val previousItem = items?.get(selectedPosition)
                    previousItem?.setSelected(false)
                    // Example: a tap on row 5 after row 3 redraws row 5 enlarged and row 3 at its
                    // default size.
                    notifyItemChanged(selectedPosition)
                }

                // Update the selected position
                selectedPosition = position
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): YearItem.YearViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_year, parent, false)
        return YearItem.YearViewHolder(view)
    }

    fun setItems(data : ArrayList<YearItem>){
        this.items = data
    }

    fun setListener(listener: OnYearSelectedListener?) {
        this.listener = listener
    }

    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
    }

    interface OnYearSelectedListener {
        fun onYearSelected(year: YearItem, position: Int)
    }
}
