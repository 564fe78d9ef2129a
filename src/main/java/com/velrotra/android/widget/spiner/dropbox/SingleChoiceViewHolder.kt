/*
 * Binds a single-choice row: the label, coloured between minValue and maxValue when both are set,
 * a text colour showing whether the item is checked, and a row click handler.
 */
package com.velrotra.android.widget.spiner.dropbox

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.velrotra.android.R
import com.velrotra.android.paging.Item
import com.velrotra.android.util.setColoredText

/**
 * The adapter compares each item's key with this value to choose a single-choice row; every other
 * key gets a multi-choice row.
 */
const val DROPBOX_ITEM_SINGLE_VIEW_TYPE = 23

class SingleChoiceViewHolder(val containerView: View) : DropboxViewHolder(containerView) {

    override fun bind(item: Item, listener: View.OnClickListener?, checkedListener: CompoundButton.OnCheckedChangeListener?) {
        if (item is DropboxItem) {

            if (item.minValue != null && item.maxValue != null) {
                containerView.findViewById<TextView>(R.id.tvText).setColoredText(
                    item.text,
                    item.minValue!!,
                    item.maxValue!!,
                    R.color.colorPrimary
                )
            } else {
                containerView.findViewById<TextView>(R.id.tvText).text = item.text
            }

            // Both branches set a colour because a recycled row keeps the colour of the item it
            // last showed.
            if (item.checked) {
                containerView.findViewById<TextView>(R.id.tvText).setTextColor(
                    containerView.context.getColor(R.color.colorPrimary)
                )
            } else {
                containerView.findViewById<TextView>(R.id.tvText).setTextColor(
                    containerView.context.getColor(R.color.white)
                )
            }

            // The adapter's listener reports the tapped item with a null isChecked.
            containerView.findViewById<ConstraintLayout>(R.id.layoutItem).setOnClickListener(listener)
        }
    }
}
