/*
 * Binds a TitleFilterItem as a section header row, showing only its title over an alternating
 * background.
 */
package com.velrotra.android.ui.althletefilter.adapter.holder

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.velrotra.android.R
import com.velrotra.android.ui.althletefilter.adapter.item.TitleFilterItem
import com.velrotra.android.ui.memprofile.addsportprofile.measurestats.list.model.MeasureItem

class TextHolder(
    val containerView: View
) : BaseFilterHolder(containerView) {
    override fun bind(
        item: MeasureItem,
        position: Int,
        listener: View.OnClickListener?,
        callback: (() -> Unit)?
    ) {
        // Other item types are skipped, leaving the header as previously bound.
        if (item !is TitleFilterItem) return

        containerView.findViewById<TextView>(R.id.headerTitleText).setText(item.getTitle())

        // Apply alternating background colour
        if (adapterPosition % 2 == 1) {
            // Odd adapter positions such as 1 take bg_dark_4 and even ones such as 2 take
            // bg_dark_3, matching the other filter rows.
            containerView.findViewById<ConstraintLayout>(R.id.headerContainer).setBackgroundResource(R.color.bg_dark_4)
        } else {
            containerView.findViewById<ConstraintLayout>(R.id.headerContainer).setBackgroundResource(R.color.bg_dark_3)
        }
    }

}
