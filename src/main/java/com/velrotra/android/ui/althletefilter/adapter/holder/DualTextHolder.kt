/*
 * Binds a MultiSelectFilterItem into a row with a title, an optional category line and two
 * tappable value fields that show the item's min and max values. Both fields share the item's hint
 * and the caller's click listener, so picking values happens outside this holder. The setters
 * below let a caller update one field without rebinding the whole row. Rows alternate between two
 * background colours by adapter position.
 */
package com.velrotra.android.ui.althletefilter.adapter.holder

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.velrotra.android.R
import com.velrotra.android.ui.althletefilter.adapter.item.MultiSelectFilterItem
import com.velrotra.android.ui.memprofile.addsportprofile.measurestats.list.model.MeasureItem

class DualTextHolder(
    val containerView: View
) : BaseFilterHolder(containerView) {
    override fun bind(
        item: MeasureItem,
        position: Int,
        listener: View.OnClickListener?,
        callback: (() -> Unit)?
    ) {
        // Any other item type leaves the row as it was.
        if (item !is MultiSelectFilterItem) return

        // GONE rather than INVISIBLE, so an unselected row takes no space for the category.
        if (item.isSelected()) {
            containerView.findViewById<TextView>(R.id.categoryText).setVisibility(View.VISIBLE)
            containerView.findViewById<TextView>(R.id.categoryText).setText(item.getCategory())
        } else {
            containerView.findViewById<TextView>(R.id.categoryText).setVisibility(View.GONE)
        }
        containerView.findViewById<TextView>(R.id.titleText).setText(item.getTitle())

        containerView.findViewById<TextView>(R.id.primaryValueText).setHint(item.getHintText())

        setPrimaryText(item.getMinValue())

        // The same listener serves both fields; onClick receives the tapped view, which tells min
        // from max.
        containerView.findViewById<TextView>(R.id.primaryValueText).setOnClickListener(listener)
        containerView.findViewById<TextView>(R.id.secondaryValueText).setHint(item.getHintText())


        setSecondaryText(item.getMaxValue())

        containerView.findViewById<TextView>(R.id.secondaryValueText).setOnClickListener(listener)

        if (adapterPosition % 2 == 1) {
            containerView.findViewById<ConstraintLayout>(R.id.itemContainer).setBackgroundResource(R.color.bg_dark_4)
        } else {
            containerView.findViewById<ConstraintLayout>(R.id.itemContainer).setBackgroundResource(R.color.bg_dark_3)
        }

    }
    fun setSecondaryText(text: String) {
        containerView.findViewById<TextView>(R.id.secondaryValueText).setText(text)
    }

    fun setPrimaryText(text: String) {
        containerView.findViewById<TextView>(R.id.primaryValueText).setText(text)
    }
}
