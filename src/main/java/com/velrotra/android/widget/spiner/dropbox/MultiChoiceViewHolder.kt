/*
 * Binds a multi-choice row: the label, coloured between minValue and maxValue when both are set,
 * and a checkbox showing item.checked whose changes reach the adapter's listener.
 */
package com.velrotra.android.widget.spiner.dropbox

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout

import com.velrotra.android.R
import com.velrotra.android.paging.Item
import com.velrotra.android.util.setColoredText

class MultiChoiceViewHolder(val containerView: View) : DropboxViewHolder(containerView) {

    override fun bind(item: Item, listener: View.OnClickListener?, checkedListener: CompoundButton.OnCheckedChangeListener?) {
        // Items of any other Item type leave the row's views as they were.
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

            // Setting isChecked fires any attached change listener, so the listener is removed
            // first; otherwise restoring a recycled row's state would report a change for the item
            // it showed before.
            containerView.findViewById<AppCompatCheckBox>(R.id.checkBox).setOnCheckedChangeListener(null)
            containerView.findViewById<AppCompatCheckBox>(R.id.checkBox).isChecked = item.checked
            containerView.findViewById<AppCompatCheckBox>(R.id.checkBox).setOnCheckedChangeListener(checkedListener)

            // A tap anywhere on the row flips the checkbox, which then reports through
            // checkedListener like a direct tap.
            containerView.findViewById<ConstraintLayout>(R.id.layoutItem).setOnClickListener { containerView.findViewById<AppCompatCheckBox>(R.id.checkBox).isChecked = !containerView.findViewById<AppCompatCheckBox>(R.id.checkBox).isChecked }
        }
    }
}
