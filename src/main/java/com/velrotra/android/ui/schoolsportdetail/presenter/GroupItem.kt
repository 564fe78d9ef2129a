package com.velrotra.android.ui.schoolsportdetail.presenter

import android.view.View
import android.widget.TextView

import com.velrotra.android.R
import com.velrotra.android.ViewIds
import com.velrotra.android.vo.response.Group

/**
 * One row per group, showing only the group's name.
 */
class GroupItem (
    private val group : Group
): e.g.a.w.a<GroupItem.ViewHolder>()  {
    override fun B(v: View): GroupItem.ViewHolder {
        return GroupItem.ViewHolder(v)
    }

    /**
     * This id must differ from the ids used by HeaderItem and OptionItem, which share the same
     * list.
     */
    override fun getType(): Int {
        return R.id.groupItem
    }

    override fun n(): Int {
        return R.layout.item_group
    }

    class ViewHolder(val containerView: View) : e.g.a.b.c<GroupItem>(containerView) {

        override fun f0(item: GroupItem, payloads: List<Any>) {
            containerView.findViewById<TextView>(ViewIds.nameText).run {
                text = item.group.name  }

        }

        /**
         * Blanks the name that f0 filled.
         */
        override fun i0(item: GroupItem) {
            containerView.findViewById<TextView>(ViewIds.nameText).run { text = null}
        }
    }
}
