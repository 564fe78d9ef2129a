/*
 * Lists PickerItem names for RollingPickerDialog and shows the selected row in colorPrimary and
 * every other row in white. A click stores the clicked position as selectedIndex and rebinds every
 * row so the old highlight clears. It then passes the item to onItemClickListener. Assigning items
 * does not notify the adapter by itself, so the caller has to refresh after replacing the list.
 */
package com.velrotra.android.widget.misc

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.velrotra.android.R
import com.velrotra.android.widget.picker.RollingPickerDialog

class RollingPickerAdapter constructor(
    private val onItemClickListener: ((RollingPickerDialog.PickerItem) -> Unit)
) : RecyclerView.Adapter<RollingPickerAdapter.PickerViewHolder>() {

    var selectedIndex: Int = 0
    var items = listOf<RollingPickerDialog.PickerItem>()

    /**
     * Throws when items is empty, because selectedIndex starts at 0 and is never checked against
     * the size.
     */
    fun getSelectedItem(): RollingPickerDialog.PickerItem {
        return items[selectedIndex]
    }

    data class PickerViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        private val nameText: TextView = view.findViewById(R.id.tvName)

        fun bind(iPickerItem: RollingPickerDialog.PickerItem, selectedPosition: Int, position: Int) {
            nameText.text = iPickerItem.name
            if (selectedPosition == position) {
                nameText.setTextColor(ContextCompat.getColor(view.context, R.color.colorPrimary))
            } else {
                nameText.setTextColor(ContextCompat.getColor(view.context, R.color.white))
            }
        }

    }

    private fun handleItemClick(position: Int, view: View) {
        selectedIndex = position
        notifyDataSetChanged()
        onItemClickListener(items[position])
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: PickerViewHolder, position: Int) {
        holder.view.apply {
            holder.bind(items[position], selectedIndex, position)
            // The click listener keeps the position it was bound with. This stays correct because
            // every click triggers a full rebind.
            setOnClickListener { handleItemClick(position, this) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PickerViewHolder {
        return PickerViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_rolling, parent, false)
        )
    }

}
