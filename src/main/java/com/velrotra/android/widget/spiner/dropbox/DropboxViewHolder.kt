package com.velrotra.android.widget.spiner.dropbox

import android.view.View
import android.widget.CompoundButton

import androidx.recyclerview.widget.RecyclerView

import com.velrotra.android.paging.Item

/**
 * Base row whose bind does nothing, so the inflated layout is shown as it is.
 */
open class DropboxViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
    open fun bind(item: Item, listener: View.OnClickListener?, checkedListener: CompoundButton.OnCheckedChangeListener?) {
        // NOP
    }

    /**
     * The row's view with the given id, or null when the row has none.
     */
    fun <T : View> getCachedView(id: Int): T = view.findViewById(id)
}
