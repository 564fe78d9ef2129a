/*
 * Feeds a RecyclerView with MeasureItem rows. Each row's holder layout comes from the item's
 * getViewType, and each bind attaches a click handler chosen by the item's class. Picker rows
 * report clicks to the Listener. Link rows edit the list in place: the flagged last link row
 * appends a fresh one, and other link rows delete themselves. Those edits cast dataSource to
 * ArrayList, so link editing needs a mutable ArrayList, and the edited rows are read back through
 * getItems.
 */
package com.velrotra.android.ui.memprofile.addsportprofile.measurestats.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.R
import com.velrotra.android.ui.memprofile.addsportprofile.measurestats.list.model.LinkMeasureItemData
import com.velrotra.android.ui.memprofile.addsportprofile.measurestats.list.model.MeasureItem
import com.velrotra.android.ui.memprofile.addsportprofile.measurestats.list.model.MultiCompoMeasureItemData
import com.velrotra.android.ui.memprofile.addsportprofile.measurestats.list.holders.BaseItemHolder
import com.velrotra.android.ui.memprofile.addsportprofile.measurestats.list.holders.DropDownItemHolder
import com.velrotra.android.ui.memprofile.addsportprofile.measurestats.list.holders.DualEditTextItemHolder
import com.velrotra.android.ui.memprofile.addsportprofile.measurestats.list.holders.EditTextItemHolder
import com.velrotra.android.ui.memprofile.addsportprofile.measurestats.list.holders.EmptyItemHolder
import com.velrotra.android.ui.memprofile.addsportprofile.measurestats.list.holders.HeaderItemHolder
import com.velrotra.android.ui.memprofile.addsportprofile.measurestats.list.holders.TextItemHolder

/**
 * showTitle and sportName are only forwarded to header holders created in onCreateViewHolder.
 */
internal class MeasureStatsAdapter(
    private var dataSource: List<MeasureItem>,
    private var showTitle: Boolean?,
    private var sportName: String
) : RecyclerView.Adapter<BaseItemHolder>() {

    /**
     * onItemClick fires only for MultiCompoMeasureItemData rows, and onLinkItemAdded fires only
     * after a link row has been appended and the change notified.
     */
    interface Listener {
        fun onItemClick(item: MeasureItem, pos: Int)
        fun onLinkItemAdded()
    }

    /**
     * Stays null until setListener is called, and the safe calls silently drop clicks made before
     * then.
     */
    private var listener: Listener? = null
    fun setListener(l: Listener) {
        listener = l
    }

    private val whenBindDataComplete: (Position: Int, item: BaseItemHolder) -> Unit = { pos, holder ->
    }

    /**
     * Delegates to the item, so the model classes decide the layout: header 0, edit 1, dropdown 2,
     * picker 3, divider 4, link 5.
     */
    override fun getItemViewType(position: Int): Int = dataSource[position].getViewType()

    override fun getItemCount(): Int = dataSource.size
    /**
     * Acts on the last row, not the clicked one, so it expects the flagged link row to sit at the
     * end of a non-empty list, since last() throws on an empty one.
     */
    private fun addLinkItem() {

        val newItem = LinkMeasureItemData("", "", "", true)

        val previousItem = dataSource.last()
        val previousPosition = dataSource.size - 1
        // If the last row is not a link or the list is not an ArrayList, nothing changes and no
        // callback fires.
        if (previousItem is LinkMeasureItemData && dataSource is ArrayList<*>) {
            // Clearing the flag on the old last row leaves the new row as the one whose click adds
            // another.
            previousItem.isVisible = false
        } else return
        (dataSource as ArrayList<MeasureItem>).add(newItem)
        // The old row is rebound so its handler switches to removal; for example, with 6 rows, row
        // 5 is changed and row 6 is inserted.
        notifyItemChanged(previousPosition)
        notifyItemInserted(dataSource.size - 1)
        listener?.onLinkItemAdded()
    }

    /**
     * Requires dataSource to be an ArrayList, since it is cast without a check.
     */
    private fun removeItemAt(position: Int) {
        (dataSource as ArrayList<MeasureItem>).removeAt(position)
        notifyItemRemoved(position)
        // Click handlers capture position at bind time, so every later row is rebound to refresh
        // its captured index; for example, removing row 5 of 7 rebinds the 1 row now at 5.
        notifyItemRangeChanged(position, dataSource.size - position)
    }

    /**
     * Builds a fresh click handler per bind that captures this item and position, and other item
     * types get null.
     */
    override fun onBindViewHolder(holder: BaseItemHolder, position: Int) {
        val item = dataSource[position]
        // call back click
        val onClickListener = when(item){
            is MultiCompoMeasureItemData -> View.OnClickListener {
                listener?.onItemClick(item, position)
            }
            // the flagged link row adds a new one, the others remove themselves
            is LinkMeasureItemData -> View.OnClickListener {
                if (item.isVisible) {
                    addLinkItem()
                } else {
                    removeItemAt(position)
                }
            }
            else -> null

        }

        holder.bind(
            item,
            position,
            onClickListener,
            whenBindDataComplete
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseItemHolder {
        // view types: 1 edit text, 2 dropdown, 3 two-component picker, 4 divider, 5 link, anything else the header
        return when (viewType) {
            1 -> EditTextItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_add_sport_measure_stats_editext, parent, false))
            2 -> DropDownItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_add_sport_measure_stats_dropdown, parent, false))
            3 -> TextItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_add_sport_measure_stats_two_compo_picker, parent, false))
            4 -> EmptyItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_add_sport_measure_stats_divider, parent, false))
            5 -> DualEditTextItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_add_sport_measure_stats_link_name, parent, false))

            else -> HeaderItemHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_add_sport_measure_stats_title, parent, false), showTitle, sportName
            )
        }
    }

    /**
     * Returns the adapter's own list, so it reflects the adds and removes made by link clicks.
     */
    fun getItems(): List<MeasureItem> = dataSource
}
