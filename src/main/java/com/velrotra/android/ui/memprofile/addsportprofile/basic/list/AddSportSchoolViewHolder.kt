/*
 * Binds one school row, made of a searchable school spinner, selected and expanded check boxes and
 * an add/remove icon, all tied to a SearchFilterItem. bind re-creates the spinner's listeners
 * around the current item, so picks and new searches update that item, and the check boxes write
 * their state straight back into it. setSearchResults and setSpinnerText let outside code push
 * server results and text into the spinner of a bound row. isSpinnerFocused reports the spinner's
 * focus flag.
 */
package com.velrotra.android.ui.memprofile.addsportprofile.basic.list

import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.R
import com.velrotra.android.paging.Item
import com.velrotra.android.search.SearchFilter
import com.velrotra.android.ui.memprofile.addsportprofile.basic.list.items.SearchFilterItem
import com.velrotra.android.widget.spiner.DropDownSearchSingleSelOptSpinner
import com.velrotra.android.widget.spiner.dropbox.DropboxItem
import io.reactivex.subjects.PublishSubject
import kotlinx.android.extensions.LayoutContainer

class AddSportSchoolViewHolder(override val containerView: View) :
    RecyclerView.ViewHolder(containerView), LayoutContainer {

    fun bind(
        itemData: Item, onNext: PublishSubject<DropDownSearchSingleSelOptSpinner.SearchEvent>,
        filter: SearchFilter<DropboxItem>, position: Int, listener: View.OnClickListener
    ) {
        // Data that is not a SearchFilterItem leaves the row unbound.
        val itemMain = itemData as? SearchFilterItem ?: return

        containerView.findViewById<DropDownSearchSingleSelOptSpinner>(R.id.schoolSpinner)
            .setNextSearch(onNext)
        containerView.findViewById<DropDownSearchSingleSelOptSpinner>(R.id.schoolSpinner)
            .setEndDrawable(R.drawable.ic_red_close)
        containerView.findViewById<DropDownSearchSingleSelOptSpinner>(R.id.schoolSpinner)
            .setFilter(filter)
        containerView.findViewById<DropDownSearchSingleSelOptSpinner>(R.id.schoolSpinner)
            .setDropDownListener(
                SchoolDropBoxListener(
                    itemMain
                )
            )
        containerView.findViewById<DropDownSearchSingleSelOptSpinner>(R.id.schoolSpinner)
            .setRequestDataListener(
                SchoolRequestListener(
                    itemMain
                )
            )
        // Restores the item's saved search text into the spinner.
        containerView.findViewById<DropDownSearchSingleSelOptSpinner>(R.id.schoolSpinner)
            .setTextNoHasEventChange(itemMain.search)
        // The spinner keeps the adapter position it was bound at; the adapter rebinds shifted
        // school rows after a removal so this stays current.
        containerView.findViewById<DropDownSearchSingleSelOptSpinner>(R.id.schoolSpinner).setPositionInAdapter(
            position
        )
        containerView.findViewById<DropDownSearchSingleSelOptSpinner>(R.id.schoolSpinner)
            .setEmptyTextWhenLostFocus(false)


        // The old listener is removed first so that setting isChecked for the new item does not
        // fire it and write into the item this holder showed before.
        containerView.findViewById<AppCompatCheckBox>(R.id.selectedCheckBox)
            .setOnCheckedChangeListener(null)
        containerView.findViewById<AppCompatCheckBox>(R.id.selectedCheckBox).isChecked = itemMain.selected
        containerView.findViewById<AppCompatCheckBox>(R.id.selectedCheckBox)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                onSelectedChanged(
                    itemMain,
                    buttonView,
                    isChecked
                )
            }

        containerView.findViewById<AppCompatCheckBox>(R.id.expandedCheckBox)
            .setOnCheckedChangeListener(null)
        // Same clear-then-set order as the selected box.
        containerView.findViewById<AppCompatCheckBox>(R.id.expandedCheckBox).isChecked =
            itemMain.expanded
        containerView.findViewById<AppCompatCheckBox>(R.id.expandedCheckBox)
            .setOnCheckedChangeListener { buttonView, isChecked ->
                onExpandedChanged(itemMain, buttonView, isChecked)
            }

        // An enabled item shows the add icon and any other shows the dash icon; the click itself
        // goes to the adapter's listener.
        if (itemMain.enabled) {
            containerView.findViewById<ImageView>(R.id.addRemoveIcon)
                .setImageResource(R.drawable.ic_add)
        } else {
            containerView.findViewById<ImageView>(R.id.addRemoveIcon)
                .setImageResource(R.drawable.ic_dash)
        }

        containerView.findViewById<ImageView>(R.id.addRemoveIcon).setOnClickListener(listener)
    }


    /**
     * Reads the spinner's isHasFocusSet flag rather than the view's own focus.
     */
    fun isSpinnerFocused(): Boolean {
        return containerView.findViewById<DropDownSearchSingleSelOptSpinner>(R.id.schoolSpinner)
            .isHasFocusSet
    }

    /**
     * A null list is shown as an empty result list.
     */
    fun setSearchResults(list: List<Item>?, selItem: String = "") {
        containerView.findViewById<DropDownSearchSingleSelOptSpinner>(R.id.schoolSpinner)
            .setListAfterSearchFromServer(
                list ?: ArrayList()
            )
    }

    fun setSpinnerText(text: String) {
        containerView.findViewById<DropDownSearchSingleSelOptSpinner>(R.id.schoolSpinner)
            .setTextNoHasEventChange(text)
    }


    private fun onSelectedChanged(
        itemMain: SearchFilterItem,
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        // Only the model changes; the row is not redrawn.
        itemMain.selected = isChecked
    }

    private fun onExpandedChanged(
        itemMain: SearchFilterItem,
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        itemMain.expanded = isChecked
    }

}
