/*
 * Shows Item rows in a RecyclerView. Each item's key serves as its view type, so
 * onCreateViewHolder picks a single-choice or multi-choice holder from it. onBindViewHolder then
 * routes either a row click or a checkbox change to the one ItemClickListener set by the caller.
 */
package com.velrotra.android.widget.spiner.dropbox

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.recyclerview.widget.RecyclerView

import com.velrotra.android.R
import com.velrotra.android.paging.Item

class DropboxAdapter : RecyclerView.Adapter<DropboxViewHolder>() {

    private var items: List<Item?>? = null

    private var listener: ItemClickListener? = null

    override fun getItemCount(): Int = items?.size ?: 0

    /**
     * A null entry gets -1, which onCreateViewHolder treats like any key other than
     * DROPBOX_ITEM_SINGLE_VIEW_TYPE, giving it a multi-choice row.
     */
    override fun getItemViewType(position: Int): Int =
        items?.get(position)?.key ?: -1

    @Suppress("UNCHECKED_CAST")
    fun getItems(): List<Item> = (items ?: ArrayList<Item>()) as List<Item>

    fun clearItems() {
        (items as? ArrayList)?.clear()
    }

    override fun onBindViewHolder(holder: DropboxViewHolder, position: Int) {
        // Null entries get no bind call; the position captured here is the one reported when the
        // row is clicked or toggled.
        items?.get(position)?.let { item ->
            if (item.key == DROPBOX_ITEM_SINGLE_VIEW_TYPE)
                holder.bind(item, View.OnClickListener { listener?.onClickItem(item, position) }, null)
            else holder.bind(
                item,
                null,
                CompoundButton.OnCheckedChangeListener { button, isChecked ->
                    listener?.onClickItem(item, position, isChecked)
                }
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DropboxViewHolder {
        if (viewType == DROPBOX_ITEM_SINGLE_VIEW_TYPE) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_dropbox, parent, false)
            return SingleChoiceViewHolder(view)
        }
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_dropbox_muti_chose, parent, false)
        return MultiChoiceViewHolder(view)
    }

    /**
     * Keeps the given list itself and notifies no change; clearItems empties it only when it is an
     * ArrayList.
     */
    fun setItems(listData: List<Item?>) {
        this.items = listData
    }

    fun setItemClickListener(listener: ItemClickListener) {
        this.listener = listener
    }

    interface ItemClickListener {

        fun onClickItem(item: Item, position: Int, isChecked: Boolean? = null)
    }
}
