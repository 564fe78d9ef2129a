/*
 * One holder class binds both row kinds. A header sets tvHeader. A contact renders displayText as
 * HTML and sets its checkbox from the item's nullable checked state. Clicking the checkbox or
 * anywhere on the row writes the new state back into the item and notifies the listener. Each
 * holder caches its views by id.
 */
package com.velrotra.android.ui.invitefriend.contacts

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.R
import com.velrotra.android.search.adapter.model.SearchItem

open class ContactViewHolder(open val containerView: View) :
    RecyclerView.ViewHolder(containerView) {
    private val viewCache = mutableMapOf<Int, View>()
    fun bind(item: SearchItem, position: Int, listener: ContactListAdapter.OnContactCheckedListener?) {
        if (item is ContactHeaderItem) {
            (findCachedView(R.id.tvHeader) as TextView).text = item.getHeader()
        } else if (item is ContactItem) {
            (findCachedView(R.id.tvContactName) as TextView).text = HtmlCompat.fromHtml(
                item.displayText,
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            val cb = findCachedView(R.id.cbContact) as CheckBox
            // A null checked state shows as unchecked.
            cb.isChecked = item.getChecked() == true
            cb.tag = position
            // The checkbox has already toggled itself by the time this runs, so the new state is
            // read, not flipped.
            cb.setOnClickListener {
                item.setChecked(cb.isChecked)
                listener?.onContactChecked(cb.isChecked, position)
            }
            (findCachedView(R.id.clContact) as ConstraintLayout).setOnClickListener {
                // A row click does not reach the checkbox, so the box is flipped by hand here.
                cb.isChecked = !cb.isChecked
                item.setChecked(cb.isChecked)
                listener?.onContactChecked(cb.isChecked, position)
            }
        }
    }

    open fun findCachedView(id: Int): View? {
        // A failed lookup is not cached and is retried on the next call. Cached views stay valid
        // because containerView never changes for this holder.
        return viewCache[id] ?: containerView.findViewById<View>(id)?.also { viewCache[id] = it }
    }
}
