/*
 * Shows the about text and NCAA id of an AboutNcaaItem in a list row and copies edits back into
 * that item. bind fills both inputs from the item and gives them one shared focus listener.
 * onFocusChanged then reads the field that lost focus and stores its text, so the item only
 * changes when focus leaves a field.
 */
package com.velrotra.android.ui.memprofile.addsportprofile.basic.list

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.R
import com.velrotra.android.paging.Item
import com.velrotra.android.ui.memprofile.addsportprofile.basic.list.items.AboutNcaaItem
import com.velrotra.android.widget.sportprofile.SPDataInputTextView
import kotlinx.android.extensions.LayoutContainer

class AddSportAboutViewHolder(override val containerView: View) :
    RecyclerView.ViewHolder(containerView), LayoutContainer {

    fun bind(itemData: Item) {
        // Rows bound with any other item type are left untouched.
        if (itemData !is AboutNcaaItem) return

        containerView.findViewById<SPDataInputTextView>(R.id.aboutInput).setInputText(itemData.about)
        containerView.findViewById<AppCompatEditText>(R.id.ncaaIdInput).setText(itemData.ncaaID)
        // The listener captures this itemData and is set again on every bind, so a recycled holder
        // writes to the item it was last bound to.
        val focusChangedListener: View.OnFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus -> onFocusChanged(itemData, v, hasFocus) }
        containerView.findViewById<AppCompatEditText>(R.id.ncaaIdInput).onFocusChangeListener =
            focusChangedListener
        containerView.findViewById<SPDataInputTextView>(R.id.aboutInput)
            .setFocusChangeListener(focusChangedListener)

    }


    // Writes the edited value back to the item once its field loses focus.
    private fun onFocusChanged(itemCase: AboutNcaaItem, view: View, hasFocus: Boolean) {
        if (!hasFocus) {
            // Any view other than ncaaIdInput is treated as the about field.
            if (view.id == R.id.ncaaIdInput) {
                // A null editor text is stored as an empty string.
                itemCase.ncaaID = containerView.findViewById<AppCompatEditText>(R.id.ncaaIdInput).text?.toString() ?: ""
            } else {
                itemCase.about = containerView.findViewById<SPDataInputTextView>(R.id.aboutInput).getText()
            }
        }
    }

}
