package com.velrotra.android.ui.schoolsportdetail.info.coachesinformation

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.velrotra.android.R
import com.velrotra.android.ViewIds
import com.velrotra.android.util.loadCircleImage
import com.velrotra.android.vo.response.StaffDetail

import e.g.a.b

/**
 * One row in the coaches list, backed by a single StaffDetail. The row's name and category come
 * straight from it with no fallback.
 */
class StaffItem(val staff: StaffDetail) : e.g.a.w.a<StaffItem.ViewHolder>() {
    override fun n(): Int {
        return R.layout.item_coach
    }


    override fun B(v: View): ViewHolder {
        return ViewHolder(v)
    }

    override val type: Int
        get() = R.id.coachItem


    class ViewHolder(val containerView: View) : b.c_2<StaffItem>(containerView) {

        /**
         * Both branches set the indicator and the image, so a recycled row never shows the
         * previous staff member's state.
         */
        override fun f0(item: StaffItem, payloads: MutableList<Any>) {
            containerView.findViewById<TextView>(ViewIds.tvTitle).text = item.staff.name
            containerView.findViewById<TextView>(ViewIds.tvItemCategory).text = item.staff.category
            if (item.staff.linkedCoachId != null) {
                containerView.findViewById<TextView>(ViewIds.tvLinkedIndicator).visibility =
                        View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the indicator's space, so rows line up whether
                // or not a coach is linked.
                containerView.findViewById<TextView>(ViewIds.tvLinkedIndicator).visibility =
                        View.INVISIBLE
            }
            // Unlike the dialog, any non-empty image string is handed to the loader without an
            // http check.
            if (!item.staff.image.isNullOrEmpty()) {

                containerView.findViewById<ImageView>(ViewIds.ivAccount)
                        .loadCircleImage(item.staff.image, R.drawable.ic_account_circle)

            } else {
                containerView.findViewById<ImageView>(ViewIds.ivAccount)
                        .setImageResource(R.drawable.ic_account_circle)
            }
        }

        /**
         * Only the two texts are cleared here. The image and indicator are overwritten by f0 on
         * the next bind.
         */
        override fun i0(item: StaffItem) {
            containerView.findViewById<TextView>(ViewIds.tvTitle).text = null
            containerView.findViewById<TextView>(ViewIds.tvItemCategory).text = null
        }
    }
}
