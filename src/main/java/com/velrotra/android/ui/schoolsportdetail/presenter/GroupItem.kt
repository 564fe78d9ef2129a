/*
 * Presents one rating group as a list row for FastAdapter. The item holds a Group, and its
 * ViewHolder puts the group's name into nameText on bind and clears it on unbind. The type id lets
 * the adapter tell these rows apart from the header, question and option rows that share the same
 * list.
 */
package com.velrotra.android.ui.schoolsportdetail.presenter

import com.mikepenz.fastadapter.items.AbstractItem
import com.mikepenz.fastadapter.FastAdapter

import android.view.View
import android.widget.TextView

import com.velrotra.android.R
import com.velrotra.android.vo.response.Group

class GroupItem (
    private val group : Group
): AbstractItem<GroupItem.ViewHolder>()  {
    override fun getViewHolder(v: View): GroupItem.ViewHolder {
        return GroupItem.ViewHolder(v)
    }

    override val type: Int
        get() = R.id.groupItem

    override val layoutRes: Int
        get() = R.layout.item_group

    class ViewHolder(val containerView: View) : FastAdapter.ViewHolder<GroupItem>(containerView) {

        override fun bindView(item: GroupItem, payloads: List<Any>) {
            containerView.findViewById<TextView>(R.id.nameText).run {
                text = item.group.name  }

        }

        /**
         * Blanks the name that bindView filled.
         */
        override fun unbindView(item: GroupItem) {
            containerView.findViewById<TextView>(R.id.nameText).run { text = null}
        }
    }
}
