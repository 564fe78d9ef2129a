/*
 * Shows one notification setting as a checkbox row in a FastAdapter list. The checked state is set
 * through withChecked when the list is built, and it is updated by the row's checkbox listener.
 * ProfileDiffCallback and the activity read that state back when they diff rows and build the
 * update request.
 */
package com.velrotra.android.ui.more.myaccount

import android.view.View
import android.widget.CheckBox
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.items.AbstractItem
import com.velrotra.android.R

class NotifyItem(val notifyId: Int, val name: String) : AbstractItem<NotifyItem.ViewHolder>() {
    /**
     * Can be written only inside this class, through withChecked or the bound checkbox listener.
     */
    var checked : Boolean = false
        private set

    class ViewHolder(val containerView: View) : FastAdapter.ViewHolder<NotifyItem>(containerView) {

        override fun unbindView(item: NotifyItem) {
            containerView.findViewById<CheckBox>(R.id.cbNotify).text = null
        }

        override fun bindView(item: NotifyItem, payloads: List<Any>) {
            containerView.findViewById<CheckBox>(R.id.cbNotify).apply {
                text = item.name
                // The old listener is removed first, because setting isChecked on a recycled view
                // would otherwise write into the item it was last bound to.
                setOnCheckedChangeListener(null)
                isChecked = item.checked
                setOnCheckedChangeListener { _, isChecked ->
                    item.checked = isChecked
                }
            }
        }
    }

    /**
     * Returns IItem<*> rather than NotifyItem, which is why the activity casts the mapped list.
     */
    fun withChecked(checked : Boolean) : IItem<*> {
        this.checked = checked
        return this
    }

    override val type: Int
        get() = R.id.notifyItem

    override val layoutRes: Int
        get() = R.layout.item_notify

    override fun getViewHolder(v: View): ViewHolder {
        return ViewHolder(v)
    }
}
