/*
 * Holds one row of the year list, its label and whether it is highlighted, and binds it to a row
 * view. The nested holder restyles the row on every bind, so a recycled view never keeps the look
 * of the row it showed before.
 */
package com.velrotra.android.widget.picker.g

import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.R

class YearItem(private val year: String, private var selected: Boolean) {

    fun getYear() : String {
        return year
    }

    fun isSelected(): Boolean {
        return selected
    }

    fun setSelected(selected: Boolean) {
        this.selected = selected
    }

    class YearViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {

        /**
         * Read once from the inflated layout, in pixels, so unselected rows can be restored to it
         * after being enlarged.
         */
        private val defaultTextSize = containerView.findViewById<TextView>(R.id.yearText).textSize

        fun bind(item: YearItem, listener: View.OnClickListener) {
            containerView.findViewById<TextView>(R.id.yearText).text = item.getYear()

            if (item.isSelected()) {
                containerView.findViewById<TextView>(R.id.yearText).setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    25f
                )
                containerView.findViewById<TextView>(R.id.yearText).setTextColor(
                    ContextCompat.getColor(containerView.context,
                        R.color.colorPrimary)
                )
            } else {
                // TextView.textSize reports pixels, hence the pixel unit here rather than the sp
                // used for the selected size.
                containerView.findViewById<TextView>(R.id.yearText).setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    defaultTextSize
                )
                containerView.findViewById<TextView>(R.id.yearText).setTextColor(
                    ContextCompat.getColor(containerView.context,
                        R.color.white)
                )
            }
            // The listener goes on the whole row container, so a tap anywhere on the row counts.
            containerView.findViewById<ConstraintLayout>(R.id.yearItem).setOnClickListener(listener)
        }
    }
}
