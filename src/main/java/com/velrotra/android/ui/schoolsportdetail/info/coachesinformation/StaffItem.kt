/*
 * Renders one StaffDetail as a FastAdapter list row. getViewHolder wraps the inflated item_coach
 * layout, bindView fills in the name, category, linked indicator and avatar, and unbindView clears
 * the texts when the row is recycled.
 */
package com.velrotra.android.ui.schoolsportdetail.info.coachesinformation

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.velrotra.android.R
import com.velrotra.android.util.loadCircleImage
import com.velrotra.android.vo.response.StaffDetail

import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem

class StaffItem(val staff: StaffDetail) : AbstractItem<StaffItem.ViewHolder>() {
    override val layoutRes: Int
        get() = R.layout.item_coach


    override fun getViewHolder(v: View): ViewHolder {
        return ViewHolder(v)
    }

    /**
     * FastAdapter uses this id to tell item view types apart, so all StaffItems share one view
     * type and can reuse each other's holders.
     */
    override val type: Int
        get() = R.id.coachItem


    class ViewHolder(val containerView: View) : FastAdapter.ViewHolder<StaffItem>(containerView) {

        override fun bindView(item: StaffItem, payloads: List<Any>) {
            containerView.findViewById<TextView>(R.id.tvTitle).text = item.staff.name
            containerView.findViewById<TextView>(R.id.tvItemCategory).text = item.staff.category
            // INVISIBLE rather than GONE keeps the indicator's space, so rows line up whether or
            // not a coach is linked.
            if (item.staff.linkedCoachId != null) {
                containerView.findViewById<TextView>(R.id.tvLinkedIndicator).visibility =
                        View.VISIBLE
            } else {
                containerView.findViewById<TextView>(R.id.tvLinkedIndicator).visibility =
                        View.INVISIBLE
            }
            // Any non-empty image goes to the loader, with no "http" check as in the details
            // dialog. Null or "" sets the placeholder, which also replaces an image left from an
            // earlier bind.
            if (!item.staff.image.isNullOrEmpty()) {

                containerView.findViewById<ImageView>(R.id.ivAccount)
                        .loadCircleImage(item.staff.image, R.drawable.ic_account_circle)

            } else {
                containerView.findViewById<ImageView>(R.id.ivAccount)
                        .setImageResource(R.drawable.ic_account_circle)
            }
        }

        /**
         * Only the two texts are cleared here. The image and indicator are overwritten by bindView on
         * the next bind.
         */
        override fun unbindView(item: StaffItem) {
            containerView.findViewById<TextView>(R.id.tvTitle).text = null
            containerView.findViewById<TextView>(R.id.tvItemCategory).text = null
        }
    }
}
