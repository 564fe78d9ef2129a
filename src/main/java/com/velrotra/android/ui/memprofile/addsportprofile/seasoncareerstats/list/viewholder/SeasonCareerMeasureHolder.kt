/*
 * Binds a dropdown measure item to a title and two single-selection spinners, one for the season
 * value and one for the career value. Each spinner shows the stored text and gets a callback that
 * writes the chosen entry's key3 into the item. It then receives its option list and is
 * pre-selected at the first entry whose key3 equals the stored key. The two bind helpers repeat
 * the same steps on different fields, so a change to one usually needs the same change in the
 * other.
 */
package com.velrotra.android.ui.memprofile.addsportprofile.seasoncareerstats.list.viewholder

import android.view.View
import android.widget.TextView
import com.velrotra.android.R
import com.velrotra.android.paging.Item
import com.velrotra.android.ui.memprofile.addsportprofile.seasoncareerstats.list.model.DropdownMeasureSeasonItemData
import com.velrotra.android.ui.memprofile.addsportprofile.seasoncareerstats.list.model.MeasureSeasonItem
import com.velrotra.android.widget.spiner.DropBoxCallback
import com.velrotra.android.widget.spiner.DropDownSingleSelSpinner
import com.velrotra.android.widget.spiner.dropbox.DropboxItem

/**
 * A concrete type of SeasonStatsViewHolder that is responsible for managing
 * dropdown measures where the user selects discrete options for both season and career stats.
 *
 * This class handles the initialization of two separate DropDownSingleSelSpinner elements,
 * linking user selections to the item data.
 *
 */
class SeasonCareerMeasureHolder(
    val containerView: View
) : SeasonStatsViewHolder(containerView) {


    /**
     * Writes the career selection and is attached only to the career spinner; both the key and the
     * shown text receive key3.
     */
    class PrimarySpinnerListener(
        private val measureItem: DropdownMeasureSeasonItemData
    ) : DropBoxCallback {
        override fun onSelected(item: Item) {
            // Throws ClassCastException if the spinner passes anything but a DropboxItem; after
            // this line item is smart-cast.
            item as DropboxItem
            measureItem.selectKeyCareer = item.key3
            measureItem.selectTextCareer = item.key3
        }
    }

    /**
     * Writes the season selection and is attached only to the season spinner.
     */
    class SecondarySpinnerListener(
        private val measureItem: DropdownMeasureSeasonItemData
    ) : DropBoxCallback {
        override fun onSelected(item: Item) {
            item as DropboxItem
            measureItem.selectKeySeason = item.key3
            measureItem.selectTextSeason = item.key3
        }
    }

    /**
     * Binds the data model to the two spinner views, initializing their lists and
     * restoring the last selected value.
     */
    override fun bind(
        itemData: MeasureSeasonItem,
        listener: View.OnClickListener?,
        callback: ((Int, SeasonStatsViewHolder) -> Unit)?
    ) {
        val item = itemData as? DropdownMeasureSeasonItemData ?: return

        containerView.findViewById<TextView>(R.id.ITEM_TITLE).text = item.title

        val seasonSpinner = containerView.findViewById<DropDownSingleSelSpinner>(R.id.SELECT_SEASON_SPINNER)
        this.bindSeasonSpinner(seasonSpinner, item)

        val careerSpinner = containerView.findViewById<DropDownSingleSelSpinner>((R.id.SELECT_CAREER_SPINNER))
        this.bindCareerSpinner(careerSpinner, item)

        // Enabled state is set only after both spinners have their text, lists and selections.
        seasonSpinner.setEnabled(item.isEnabled())
        careerSpinner.setEnabled(item.isEnabled())
    }

    private fun bindCareerSpinner(
        spinner: DropDownSingleSelSpinner,
        item: DropdownMeasureSeasonItemData
    ) {
        spinner.setText(item.selectTextCareer)
        spinner.setHint(item.hintText)

        val spinnerListener = PrimarySpinnerListener(item)
        spinner.setDropBoxAdapter(spinnerListener)

        // With entries whose key3 values are "A", "B" and "C" and selectKeyCareer "B", the loop
        // stops at index 1 and that entry is selected; an empty key, a missing key such as "Z" or
        // a null list leaves -1 and clears the selection.
        var preSelectedIndex = -1
        val itemList = item.listDataCareer.let { list ->
            if (list == null || item.selectKeyCareer.isEmpty()) {
                preSelectedIndex = -1
            } else {
                var found = false
                for (index in list.indices) {
                    // With duplicate keys the first matching entry wins because of the break.
                    if (list[index].key3 == item.selectKeyCareer) {
                        found = true
                        preSelectedIndex = index
                        break
                    }
                }
                if (!found) {
                    preSelectedIndex = -1
                }
            }
            // A null list becomes an empty one, so setInitList, setSelection and the click handler
            // never receive null.
            list ?: ArrayList<DropboxItem>()
        }
        spinner.setInitList(itemList)

        // One of the two branches always runs, so the selected position is set from this item on
        // every bind.
        if (preSelectedIndex != -1) {
            spinner.setSelection(
                itemList[preSelectedIndex],
                preSelectedIndex
            )
        } else {
            spinner.clearSelectedPosition()
        }


        // Each click passes the same list captured at bind time to the spinner again.
        spinner.setOnClickListener { view ->
            spinner.setItems(itemList)
        }

    }


    private fun bindSeasonSpinner(
        spinner: DropDownSingleSelSpinner,
        item: DropdownMeasureSeasonItemData
    ) {
        spinner.setText(item.selectTextSeason)
        spinner.setHint(item.hintText)

        val spinnerListener = SecondarySpinnerListener(item)
        spinner.setDropBoxAdapter(spinnerListener)

        // Same lookup as for the career spinner, against listDataSeason and selectKeySeason.
        var preSelectedIndex = -1
        val itemList = item.listDataSeason.let { list ->
            if (list == null || item.selectKeySeason.isEmpty()) {
                preSelectedIndex = -1
            } else {
                var found = false
                for (index in list.indices) {
                    if (list[index].key3 == item.selectKeySeason) {
                        found = true
                        preSelectedIndex = index
                        break
                    }
                }
                if (!found) {
                    preSelectedIndex = -1
                }
            }
            list ?: ArrayList<DropboxItem>()
        }
        spinner.setInitList(itemList)

        if (preSelectedIndex != -1) {
            spinner.setSelection(
                itemList[preSelectedIndex],
                preSelectedIndex
            )
        } else {
            spinner.clearSelectedPosition()
        }


        spinner.setOnClickListener { view ->
            spinner.setItems(itemList)
        }
    }
}
