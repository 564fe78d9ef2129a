/*
 * Runs a filter screen for an athlete search: every control reads its starting state from
 * athleteFilterParam.selected and writes user changes straight back into that same object.
 * onCreate gets the parameter object from the view model and bindViews sets up each control in
 * turn, with the sport dropdown driving the position list and whether the three stats labels are
 * enabled. The stats and academics dialogs get this activity as their listener in onAttachFragment
 * and call back so the summary text can be redrawn. Done copies the height and weight fields and
 * finishes with RESULT_OK and an empty Intent, home puts back viewModel.backupSelected first, and
 * the Clear menu resets the selection and every widget.
 */
package com.velrotra.android.ui.althletefilter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.velrotra.android.R
import com.velrotra.android.base.BaseActivity
import com.velrotra.android.injection.viewmodels.fourth.SearchDialogFragment
import com.velrotra.android.search.adapter.ItemClickListener
import com.velrotra.android.search.adapter.model.SearchItem
import com.velrotra.android.logicmodel.athletelist.AthleteFilterParam
import com.velrotra.android.logicmodel.athletelist.FilterStats
import com.velrotra.android.paging.Item
import com.velrotra.android.ui.althletefilter.factory.MeasurableFilterDialogFragment
import com.velrotra.android.ui.althletefilter.injection.AcademicsFilterDialogFragment
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.Status
import com.velrotra.android.widget.spiner.DropBoxCallback
import com.velrotra.android.widget.spiner.DropDownSearchMultiSelSpinner
import com.velrotra.android.widget.spiner.dropbox.DROPBOX_ITEM_SINGLE_VIEW_TYPE
import com.velrotra.android.widget.spiner.dropbox.DropboxItem
import com.velrotra.android.widget.sportprofile.picker.TwoComponentPickerDialog
import com.velrotra.android.widget.sportprofile.picker.KeyedPickerItem
import com.velrotra.android.widget.sportprofile.picker.KeyedValue
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_athlete_filter.*
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

/**
 * Implements the listener interfaces of the position search, stats and academics dialogs;
 * onAttachFragment hands this activity to each dialog as it attaches.
 */
class AthleteFilterActivity : BaseActivity(), ItemClickListener,
    MeasurableFilterDialogFragment.OnStatsChangedListener, AcademicsFilterDialogFragment.FilterListener {


    /**
     * Set in onCreate. Supplies the filter parameters, the backup selection, position and city
     * loading, and selectedFilter, the sport item currently chosen.
     */
    lateinit var viewModel: AthleteFilterViewModel
    /**
     * Assigned in onCreate before bindViews, and bindViews returns early while it is still
     * uninitialised. Listeners across the class change its selected field in place.
     */
    lateinit var athleteFilterParam: AthleteFilterParam
    /**
     * Set in onAttachFragment and dismissed in onItemClick.
     */
    private var positionDialog: SearchDialogFragment? = null
    /**
     * Set on attach and cleared in onStatsChanged after the dialog is dismissed.
     */
    private var statsDialog: MeasurableFilterDialogFragment? = null
    /**
     * Set on attach and cleared in onFiltersApplied after the dialog is dismissed.
     */
    private var cityDialog: AcademicsFilterDialogFragment? = null
    /**
     * Subscription from piCity.subscribeSearch, disposed in onDestroy if it is still active.
     */
    private var searchDisposable: Disposable? = null


    /**
     * Gathers the display text of every selected position; entries that are not DropboxItem become
     * empty strings, so the list length always equals the selection count. The key "measurable" is
     * what onStatsChanged later matches to pick the label to redraw. With no sport chosen,
     * selectedFilter is null and the enabled flag falls back to false.
     */
    private fun openMeasurableDialog(v: View) {
        val sportId = athleteFilterParam.selected.sportId
        val positions = dropPositionFilter.getSelectItem().values
            .map {
                (it as? DropboxItem)?.text ?: ""
            }

        val measurable = viewModel.selectedFilter

        val frag = MeasurableFilterDialogFragment.newInstance(
            sportId,
            "measurable",
            positions,
            measurable?.enabled ?: false
        )

        frag.show(supportFragmentManager, MeasurableFilterDialogFragment.TAG)
    }

    /**
     * Same as openMeasurableDialog, but with the key "season", which onStatsChanged maps to
     * tvSeasonFilter.
     */
    private fun openSeasonDialog(v: View) {
        val sportId = athleteFilterParam.selected.sportId
        val positions = dropPositionFilter.getSelectItem().values
            .map {
                (it as? DropboxItem)?.text ?: ""
            }
        val measurable = viewModel.selectedFilter

        val frag = MeasurableFilterDialogFragment.newInstance(
            sportId,
            "season",
            positions,
            measurable?.enabled ?: false
        )
        frag.show(supportFragmentManager, MeasurableFilterDialogFragment.TAG)
    }

    /**
     * Same as the two dialogs above, with the key "career"; onStatsChanged treats any key other
     * than "measurable" or "season" as career.
     */
    private fun openCareerDialog(v: View) {
        val sportId = athleteFilterParam.selected.sportId
        val positions = dropPositionFilter.getSelectItem().values
            .map {
                (it as? DropboxItem)?.text ?: ""
            }
        val measurable = viewModel.selectedFilter

        val frag = MeasurableFilterDialogFragment.newInstance(
            sportId,
            "career",
            positions,
            measurable?.enabled ?: false
        )
        frag.show(supportFragmentManager, MeasurableFilterDialogFragment.TAG)
    }

    /**
     * Only the height and weight fields need copying here, because every other control writes to
     * selected from its own listener as it changes. Heights are stored as the picker's display
     * text, not as numbers.
     */
    private fun onDoneClick(v: View) {
        athleteFilterParam.selected.minHeight = etMinHeight.text?.toString() ?: ""
        athleteFilterParam.selected.maxHeight = etMaxHeight.text?.toString() ?: ""
        athleteFilterParam.selected.minWeight = etxtMinWeight.text?.toString() ?: ""
        athleteFilterParam.selected.maxWeight = etxtMaxWeight.text?.toString() ?: ""
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    /**
     * When the academics dialog applies its values it calls onFiltersApplied, which rebuilds the
     * test scores line.
     */
    private fun openStatsPicker(v: View) {
        val frag = AcademicsFilterDialogFragment.newInstance()
        frag.show(supportFragmentManager, AcademicsFilterDialogFragment.TAG)
    }

    /**
     * Opens the shared height picker bound to the minimum field; the picker's title comes from
     * this view's id.
     */
    private fun onMinHeightClick(v: View) {
        val etxt = etMinHeight
        showHeightPicker(etxt)
    }

    /**
     * Opens the shared height picker bound to the maximum field.
     */
    private fun onMaxHeightClick(v: View) {
        val etxt = etMaxHeight
        showHeightPicker(etxt)
    }

    /**
     * A disabled label gets a dimmer hint colour and also stops taking clicks because isEnabled is
     * set to false.
     */
    private fun setFilterEnabled(view: TextView, enabled: Boolean) {
        if (enabled) {
            view.setHintTextColor(getColor(R.color.white))
            view.setHintTextColor(getColor(R.color.white_50_percent_trans))
        } else {
            view.setHintTextColor(getColor(R.color.white_20_percent_trans))
        }
        view.isEnabled = enabled
    }

    private fun enableFilterLabels() {
        setFilterEnabled(tvMeasurableFilter, true)
        setFilterEnabled(tvSeasonFilter, true)
        setFilterEnabled(tvCareerFilter, true)
    }

    private fun disableFilterLabels() {
        setFilterEnabled(tvMeasurableFilter, false)
        setFilterEnabled(tvSeasonFilter, false)
        setFilterEnabled(tvCareerFilter, false)
    }

    /**
     * The city picker is only usable while at least one state is selected; configCityUi,
     * configStateUi and Clear all go through this.
     */
    private fun applyCityEnabled(view: DropDownSearchMultiSelSpinner, enabled: Boolean) {
        if (enabled) {
            view.setHintTextColor(getColor(R.color.white))
        } else {
            view.setHintTextColor(getColor(R.color.white_35_percent_trans))
        }
        view.isEnabled = enabled
    }

    /**
     * "GPA (Min 3.5)(Max 3.8)" — only non-empty bounds are included,
     * and the whole line is skipped when both bounds are empty.
     */
    private fun formatRange(label: String, min: String, max: String): String {
        val minPart = if (min.isNotEmpty()) "(Min $min)" else ""
        val maxPart = if (max.isNotEmpty()) "(Max $max)" else ""
        // If only one bound is filled, only that part appears: formatRange("ACT", "", "30") gives
        // "ACT (Max 30)".
        if (minPart.isEmpty() && maxPart.isEmpty()) return ""
        return "$label $minPart$maxPart"
    }

    /**
     * Renders each stat by its type: type 3 shows valueForDropdown, types 2 and 4 show min/max
     * bounds, type 6 shows valueForText. Any other type adds an empty string to the join. Order
     * follows HashMap iteration, which is unspecified. Example: type 2, title "Vertical", min
     * "30", max "" gives "Vertical (Min 30)".
     */
    private fun formatStatsSummary(map: HashMap<String, FilterStats>?): String {
        if (map.isNullOrEmpty()) return ""
        return map.entries
            .map { (_, stats) ->
                when (stats.type) {
                    3 -> "${stats.title} (${stats.valueForDropdown})"
                    2, 4 -> {
                        // Unlike formatRange, a range stat with both bounds empty still returns
                        // its title followed by a space.
                        val minPart = if (stats.min.isEmpty()) "" else "(Min ${stats.min})"
                        val maxPart = if (stats.max.isEmpty()) "" else "(Max ${stats.max})"
                        "${stats.title} $minPart$maxPart"
                    }
                    6 -> "${stats.title} (${stats.valueForText})"
                    else -> ""
                }
            }
            .joinToString(", ")
    }

    /**
     * Joins the GPA, ACT and SAT ranges in that fixed order and skips any with no bounds. If all
     * three are empty the field shows an empty string.
     */
    private fun updateTestScoresText() {
        val gpa = formatRange("GPA", athleteFilterParam.selected.minGpa, athleteFilterParam.selected.maxGpa)
        val act = formatRange("ACT", athleteFilterParam.selected.minAct, athleteFilterParam.selected.maxAct)
        val sat = formatRange("SAT", athleteFilterParam.selected.minSat, athleteFilterParam.selected.maxSat)

        val parts = mutableListOf<String>()
        if (gpa.isNotEmpty()) parts.add(gpa)
        if (act.isNotEmpty()) parts.add(act)
        if (sat.isNotEmpty()) parts.add(sat)

        etTestScores.text = parts.joinToString(", ")
    }

    /**
     * Two views work together: piCity holds the search text and selection, and tvPickCity shows
     * the chosen city names. The listeners below swap between them as focus and the search text
     * change.
     */
    private fun configCityUi() {
        applyCityEnabled(
            piCity,
            athleteFilterParam.selected.stateSelection?.isNotEmpty() ?: false
        )
        // Restores a saved city selection into the picker without firing its change event.
        val initList = athleteFilterParam.selected.citySelection ?: arrayListOf<DropboxItem>()
        if (initList.isNotEmpty()) {
            piCity.setSelectedList(initList)
            piCity.setTextNoHasEventChange(initList.joinToString (", "){it.text})
        }
        piCity.setDropBoxAdapter(object : DropBoxCallback{
            override fun onItemsChanged(item: List<Item>) {
                // keys is the comma-joined city names shown in tvPickCity; citySelection is then
                // replaced with the DropboxItem entries of the new list.
                val keys = item.joinToString (", "){(it as DropboxItem).text}
                athleteFilterParam.selected.citySelection =  arrayListOf<DropboxItem>().apply {
                    item.forEach {
                        (it as? DropboxItem)?.let { city -> add(city) }
                    }
                }
                // tvPickCity is shown only while at least one city is chosen, and is emptied
                // otherwise.
                if (athleteFilterParam.selected.citySelection?.isNotEmpty() == true) {
                     tvPickCity.visibility = View.VISIBLE
                     tvPickCity.text = keys
                } else {
                     tvPickCity.visibility = View.GONE
                     tvPickCity.text = ""
                }
            }
        })

        // The search stream is tied to the view model's executor, and onSearch below receives the
        // query text.
        searchDisposable = piCity.subscribeSearch(viewModel.getExecutor())
        piCity.setRequestDataListener(object : DropDownSearchMultiSelSpinner.RequestDataListener{
            override fun onSearch(str: String) {
                fetchCities(str)
            }

            // When the picker loses focus, its text goes back to the chosen city names and the
            // overlay label is hidden.
            override fun onFocusLost() {
                piCity.setTextNoHasEventChange(tvPickCity.text?.toString()?:""  )
                tvPickCity.visibility = View.GONE
            }

            // After the search text is cleared, the chosen cities are shown again if any exist and
            // the label was hidden.
            override fun onClear() {
                if(tvPickCity.text.isNotEmpty() && tvPickCity.visibility == View.GONE) {
                    tvPickCity.visibility = View.VISIBLE
                }
            }

        })
    }

    /**
     * Stored values are "m", "f" or "" for no gender. The boxes are restored before the listeners
     * are attached, so restoring the state does not write back to genderId.
     */
    private fun configGenderUi() {
        if (athleteFilterParam.selected.genderId == "f") {
            cbxFemale.isChecked = true
        }
        if (athleteFilterParam.selected.genderId == "m") {
            cbxMale.isChecked = true
        }

        cbxMale.setOnCheckedChangeListener { btn, checked -> onMaleChecked(btn, checked) }
        cbxFemale.setOnCheckedChangeListener { v, b -> onFemaleChecked(v, b) }
    }

    /**
     * Keeps the boxes mutually exclusive. Unchecking female here fires onFemaleChecked, which also
     * sets genderId. Example: female checked, user checks male; female is unchecked, its handler
     * sees male checked and sets "m", then this sets "m" again. Both unchecked gives "".
     */
    private fun onMaleChecked(button: CompoundButton?, isChecked: Boolean) {
        if (isChecked)
            cbxFemale.isChecked = false
        if (!cbxMale.isChecked && !cbxFemale.isChecked)
            athleteFilterParam.selected.genderId = ""
        else
            athleteFilterParam.selected.genderId = if (cbxMale.isChecked) "m" else "f"
    }


    /**
     * Mirrors onMaleChecked. The final if/else sets genderId from the boxes' current state, so the
     * result is "f", "m" or "" depending on which box is still checked.
     */
    private fun onFemaleChecked(button: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            cbxMale.isChecked = false
            athleteFilterParam.selected.genderId = "f"
        }
        if (!cbxMale.isChecked && !cbxFemale.isChecked)
            athleteFilterParam.selected.genderId = ""
        else
            athleteFilterParam.selected.genderId =
                if (cbxMale.isChecked) "m" else "f"
    }

    /**
     * Builds one multi-select item per graduation year from 2018 through ten years past the
     * current year inclusive, i.e. currentYear − 2007 items. Key and text are both the year
     * string.
     */
    private fun configSeasonUi() {
        val c = Calendar.getInstance()
        val currentYear = c.get(Calendar.YEAR)
        val gradYearList = athleteFilterParam.selected.gradYearSelection ?: arrayListOf()
        val list = ArrayList<DropboxItem>()
        var i = 2018
        while (i <= currentYear + 10) {
            // Saved selections are compared as integers, so a year is checked when any saved
            // string parses to the same number.
            val selected = gradYearList.find { it.toInt() == i }
            val item = if (selected != null) DropboxItem(24, i.toString(), i.toString(), true)
            else DropboxItem(24, i.toString(), i.toString(), false)
            list.add(item)
            i++
        }

        // The field shows the saved years in saved order, not sorted.
        dropBoxSeasonSelection.setText(gradYearList.joinToString(", "))
        dropBoxSeasonSelection.setInitList(list)
        dropBoxSeasonSelection.setDropBoxAdapter(object :
            DropBoxCallback{
            override fun onItemsChanged(item: List<Item>) {
                // The whole selection is replaced by the keyText of every DropboxItem in the new
                // list.
                athleteFilterParam.selected.gradYearSelection = arrayListOf<String>().apply {
                    item.forEach {
                        (it as? DropboxItem)?.keyText?.let { key -> add(key) }
                    }
                }
            }
        })

    }

    /**
     * Fills the max age dropdown. A null maxAgeList gives an empty dropdown, and an empty saved
     * maxAgeId preselects nothing.
     */
    private fun configLevelUi() {
        val dropdownMaxAgeItems = athleteFilterParam.maxAgeList?.mapIndexed { index, item ->
            DropboxItem(
                DROPBOX_ITEM_SINGLE_VIEW_TYPE,
                item.value,
                item.key ?: ""
            ).also {
                if (athleteFilterParam.selected.maxAgeId.isNotEmpty() && item.key == athleteFilterParam.selected.maxAgeId) {
                    it.checked = true
                    // The selection is set while items are still being mapped, before setInitList
                    // receives the list.
                    dropdownMaxAge.setSelection(it, index)
                }
            }
        } ?: arrayListOf()
        dropdownMaxAge.setInitList(dropdownMaxAgeItems)
        dropdownMaxAge.setDropBoxAdapter(object : DropBoxCallback{
            override fun onSelected(item: Item) {
                if (item !is DropboxItem) return
                // Stores the key of the chosen item, not its display text.
                athleteFilterParam.selected.maxAgeId = item.keyText

            }

        })
    }

    /**
     * Same as configLevelUi, but for the min age dropdown and selected.minAgeId.
     */
    private fun configSecondaryUi() {
        val dropdownMinAgeItems = athleteFilterParam.minAgeList?.mapIndexed { index, item ->
            DropboxItem(
                DROPBOX_ITEM_SINGLE_VIEW_TYPE,
                item.value,
                item.key ?: ""
            ).also { min ->
                if (athleteFilterParam.selected.minAgeId.isNotEmpty() && item.key == athleteFilterParam.selected.minAgeId) {
                    min.checked = true
                    dropdownMinAge.setSelection(min, index)
                }
            }
        } ?: arrayListOf()
        // Loads the mapped items, which may include a preselected entry from the mapping above.
        dropdownMinAge.setInitList(dropdownMinAgeItems)

        dropdownMinAge.setDropBoxAdapter(object : DropBoxCallback{
            override fun onSelected(item: Item) {
                if (item !is DropboxItem) return
                // Stores the key of the chosen min age item.
                athleteFilterParam.selected.minAgeId = item.keyText
            }

        })
    }

    /**
     * Two-column picker: feet 0–9 and inches 0–11, with each key and value being the number as a
     * string. The starting values are parsed from the field's current text, and setValues writes
     * the same format back.
     */
    private fun showHeightPicker(etxt: TextView) {
        val pickerDialog = TwoComponentPickerDialog.newInstance()

        val inches = List(12){
            KeyedPickerItem(it.toString(),it.toString())
        }
        val foot = List(10){
            KeyedPickerItem(it.toString(),it.toString())
        }
        pickerDialog.adapter = object : TwoComponentPickerDialog.PickerAdapter{
            override fun getTitle(): String {
                return if(etxt.id == R.id.etMinHeight) getString(R.string.athlete_filter_minimum_height)
                else getString(R.string.athlete_filter_maximum_height)
            }

            // The text reads "<feet><foot unit> <inches><inch unit>".
            override fun getValueOne(): String {
                // An empty field gives no starting value, so the picker opens at its own default.
                val value = etxt.text?:""
                return if (value.isEmpty()) {
                    ""
                } else {
                    // The first space-separated token, with the foot unit removed, is the feet
                    // value: "5<foot unit> 11<inch unit>" gives "5".
                    val strList = value.split(" ")
                    strList.firstOrNull()?.replace(getString(R.string.member_profile_height_foot_text), "")  ?:""
                }
            }

            override fun getValueTwo(): String {
                val value = etxt.text?:""
                return if (value.isEmpty()) {
                    ""
                } else {
                    // The last token, with the inch unit removed, is the inches value, "11" in the
                    // same example.
                    val strList = value.split(" ")
                    strList.lastOrNull()?.replace(getString(R.string.member_profile_height_inches_text), "")  ?:""
                }
            }


            override fun getUnitOne(): String {
                return getString(R.string.member_profile_height_foot_text)
            }

            override fun getUnitTwo(): String {
                return getString(R.string.member_profile_height_inches_text)
            }

            override fun getListOne(): List<KeyedValue> {
                return foot
            }

            override fun getListTwo(): List<KeyedValue> {
                return inches
            }

            // Produces "<feet><foot unit> <inches><inch unit>", the format getValueOne and
            // getValueTwo parse. It only updates the view; onDoneClick saves it into selected.
            override fun setValues(valueOne: KeyedValue, valueTwo: KeyedValue) {
                val etxtString = "${valueOne.value}${getString(R.string.member_profile_height_foot_text)} ${valueTwo.value}${getString(R.string.member_profile_height_inches_text)}"
                etxt.text = etxtString
            }

        }
        pickerDialog.show(supportFragmentManager, TwoComponentPickerDialog.TAG)
    }

    /**
     * Marks each loaded position checked when its keyText is in the saved positionSelection, and
     * shows their display names in the field.
     */
    private fun configPositionUi(list: ArrayList<DropboxItem>) {
        val selectedPosition = ArrayList<String>()
        list.forEach { item ->
            val matched = athleteFilterParam.selected.positionSelection?.firstOrNull { it == item.keyText  }
            item.checked = matched != null
            if(matched != null){
                selectedPosition.add(item.text)
            }
        }
        if(selectedPosition.isNotEmpty()){
            dropPositionFilter.setText(selectedPosition.joinToString(", ") { it })
        }
        dropPositionFilter.setInitList(list)
        dropPositionFilter.setDropBoxAdapter(object : DropBoxCallback{
            // Replaces positionSelection with the keys of the new selection. When the sport's
            // enabled flag is true, any change clears all stats, and the labels become enabled
            // only once at least one position is selected.
            override fun onItemsChanged(item: List<Item>) {
                @Suppress("UNCHECKED_CAST")
                val selected = item as? ArrayList<DropboxItem> ?: return
                athleteFilterParam.selected.positionSelection  = selected.map { it.keyText } as ArrayList<String>
                val sportObject = viewModel.selectedFilter
                if (sportObject?.enabled == true) {
                    clearStatsFields()
                    if (dropPositionFilter.getSelectItem().isEmpty()) disableFilterLabels() else enableFilterLabels()
                }
            }
        })
    }

    /**
     * Builds the sport dropdown. A sport with ID −1 gets an empty key, which onSelected below
     * routes to onPositionSelected instead of loading positions.
     */
    private fun configTeamUi() {
        val teamList = athleteFilterParam.sportObjects?.mapIndexed { index, dropItem ->
            DropboxItem(
                DROPBOX_ITEM_SINGLE_VIEW_TYPE,
                dropItem.name,
                if (dropItem.ID == -1) "" else dropItem.ID.toString(),
                false,
                null,
                null,
                null,
                dropItem.filterStatsByPosition,
                dropItem.positionText,
                dropItem.secondaryPositionText
            ).also {
                if (athleteFilterParam.selected.sportId.isNotEmpty() &&
                    dropItem.ID.toString() == athleteFilterParam.selected.sportId) {
                    it.checked = true
                    dropdownTeamAndPosition.setSelection(it, index)
                     // The position text is cleared here; configPositionUi fills it again once
                     // loadPositions returns.
                     dropPositionFilter.setText("")
                }
            }
        } ?: arrayListOf()

        dropdownTeamAndPosition.setInitList(teamList)
        dropdownTeamAndPosition.setDropBoxAdapter(object : DropBoxCallback{
            // Records the choice in viewModel.selectedFilter. Picking a different real sport
            // clears stats and positions, saves the new sportId and reloads positions. When the
            // item's enabled flag is true, the stats labels stay disabled until positions are
            // picked. Picking the same sport again only refreshes the hint.
            override fun onSelected(item: Item) {
                 if(item is DropboxItem) {
                     viewModel.selectedFilter = item
                     if (item.keyText.isNotEmpty()) {
                         setFilterEnabled(dropPositionFilter, true)
                         if (athleteFilterParam.selected.sportId != item.keyText) {
                             clearStatsFields()
                             dropPositionFilter.setText("")
                             // sportId must be set before loadPositions, because loadPositions
                             // reads it.
                             athleteFilterParam.selected.sportId = item.keyText
                             athleteFilterParam.selected.positionSelection?.clear()
                             loadPositions()
                             if (item.enabled == true) {
                                 disableFilterLabels()
                             } else {
                                 enableFilterLabels()
                             }
                         }
                     } else {
                         onPositionSelected(item)
                     }
                     updatePositionHint()
                 }
            }
        })

        // Initial state: with a saved sport, positions are loaded and selectedFilter is rebuilt
        // for that sport so the hint and dialogs see it. Without one, the position dropdown and
        // all stats are cleared and disabled.
        if(athleteFilterParam.selected.sportId.isNotEmpty()){
            loadPositions()
            val selectedSport = athleteFilterParam.sportObjects?.firstOrNull {it.ID.toString() == athleteFilterParam.selected.sportId }
            if(selectedSport != null){
                viewModel.selectedFilter = DropboxItem(
                    DROPBOX_ITEM_SINGLE_VIEW_TYPE,
                    selectedSport.name,
                    if (selectedSport.ID == -1) "" else selectedSport.ID.toString(),
                    false,
                    null,
                    null,
                    null,
                    selectedSport.filterStatsByPosition,
                    selectedSport.positionText,
                    selectedSport.secondaryPositionText
                )
            }
            setFilterEnabled(dropPositionFilter, true)
            setFilterEnabled(tvMeasurableFilter, true)
            setFilterEnabled(tvSeasonFilter, true)
            setFilterEnabled(tvCareerFilter, true)
        }else{
            setFilterEnabled(dropPositionFilter, false)
            tvMeasurableFilter.text = ""
            athleteFilterParam.selected.measurableStats?.clear()
            setFilterEnabled(tvMeasurableFilter, false)
            tvSeasonFilter.text = ""
            athleteFilterParam.selected.seasonStats?.clear()
            setFilterEnabled(tvSeasonFilter, false)
            tvCareerFilter.text = ""
            athleteFilterParam.selected.careerStats?.clear()
            setFilterEnabled(tvCareerFilter, false)
        }
    }

    /**
     * Marks saved states as checked and shows their names. The listener stores the selected keys
     * and switches the city picker on or off to match.
     */
    private fun configStateUi() {
        val selectedState = ArrayList<String>()
        val list = athleteFilterParam.stateList?.map { item ->
            val matched = athleteFilterParam.selected.stateSelection?.firstOrNull { it == item.key  }
            if(matched != null){
                selectedState.add(item.value)
            }
            DropboxItem(
                24,
                item.value, item.key ?: "", matched != null
            )
        } ?: arrayListOf()

        dropDownState.setText(selectedState.joinToString (", "){it})
        dropDownState.setInitList(list)
        dropDownState.setDropBoxAdapter(object : DropBoxCallback{
            override fun onItemsChanged(item: List<Item>) {
                val states = arrayListOf<String>().apply {
                    item.forEach {
                        (it as? DropboxItem)?.keyText?.let { key -> add(key) }
                    }
                }
                athleteFilterParam.selected.stateSelection = states
                if(states.isNotEmpty()){
                    applyCityEnabled(piCity, true)
                } else {
                    // With no states left, the city selection and its label are cleared and the
                    // picker is disabled.
                    athleteFilterParam.selected.citySelection?.clear()
                    tvPickCity.text = ""
                    applyCityEnabled(piCity, false)
                    piCity.setTextNoHasEventChange("")
                }
                // Any change with at least one state resets the city list and selection, then
                // passes only the first selected state's key to viewModel.selectState.
                item.firstOrNull()?.let { first ->
                    piCity.setInitList(null)
                    piCity.clearSelection()
                    viewModel.selectState((first as? DropboxItem)?.keyText ?: "")
                }
            }
        })
    }

    /**
     * Searches with the current state and city selections plus the typed text; each result is
     * passed to onCitiesLoaded.
     */
    private fun fetchCities(str: String) {
        observeUntilLoaded(viewModel.searchAthletes(athleteFilterParam.selected.stateSelection?: arrayListOf(),
            athleteFilterParam.selected.citySelection?: arrayListOf(), str), this){
            onCitiesLoaded(it)
        }
    }

    /**
     * Only a successful, non-empty result replaces the picker's list. Empty results and other
     * statuses leave the current list as it is.
     */
    private fun onCitiesLoaded(it: Resource<*>) {
        when(it.status){
            Status.SUCCESS ->{
                if(it.data as? List<*> != null && it.data.isNotEmpty()){
                    piCity.setListAfterSearchFromServer(it.data as List<Item?>)
                }
            }
            else -> {
            }
        }
    }

    /**
     * Loads positions for the sportId currently in selected, so callers must set it first.
     */
    private fun loadPositions(){
        observeUntilLoaded(viewModel.loadSports(athleteFilterParam.selected.sportId), this){
            onPositionsLoaded(it)
        }
    }

    /**
     * A non-empty success enables and fills the position dropdown, and an empty success disables
     * it. Other statuses change nothing.
     */
    private fun onPositionsLoaded(it: Resource<List<Item>>) {
        when(it.status){
            Status.SUCCESS -> {
                if((it.data as? List<*>) != null && (it.data as List<*>).isNotEmpty()){
                    setFilterEnabled(dropPositionFilter, true)
                    configPositionUi(it.data as? ArrayList<DropboxItem> ?: arrayListOf())
                }else{
                    setFilterEnabled(dropPositionFilter, false)
                }
            }
            else ->{
            }
        }
    }

    /**
     * Handles the empty-key sport entry: sportId becomes "", so the next real sport counts as a
     * change, and stats are cleared and disabled.
     */
    private fun onPositionSelected(item: DropboxItem) {
        dropPositionFilter.setText("")
        setFilterEnabled(dropPositionFilter, false)
        athleteFilterParam.selected.sportId = item.keyText
        resetFilters()
    }

    /**
     * Clears both the label text and the stored maps; a map that is null stays null.
     */
    private fun clearStatsFields() {
        tvMeasurableFilter.text = ""
        athleteFilterParam.selected.measurableStats?.clear()
        tvSeasonFilter.text = ""
        athleteFilterParam.selected.seasonStats?.clear()
        tvCareerFilter.text = ""
        athleteFilterParam.selected.careerStats?.clear()
    }

    /**
     * Stats are disabled before being cleared, as used when no sport is chosen.
     */
    private fun resetFilters() {
        disableFilterLabels()
        clearStatsFields()
    }

    /**
     * Uses the selected sport's hint as the position label, or the generic position string when
     * there is no sport or its hint is empty.
     */
    private fun updatePositionHint() {
        val positionLabel = if (viewModel.selectedFilter?.hint.isNullOrEmpty()) {
            getString(R.string.team_profile_position)
        } else {
            viewModel.selectedFilter?.hint
        }
        tvTagTitlePosition.text = positionLabel
        dropPositionFilter.setHint(positionLabel)
    }

    /**
     * configTeamUi runs first because it may set viewModel.selectedFilter, which
     * updatePositionHint reads at the end.
     */
    private fun bindViews() {
        if (!this::athleteFilterParam.isInitialized) return
        // Bind controls based on latest loaded data.
        configTeamUi()
        configSecondaryUi()
        configLevelUi()
        configGenderUi()
        configSeasonUi()
        configStateUi()
        configCityUi()
        updateTestScoresText()

        tvMeasurableFilter.text = formatStatsSummary(athleteFilterParam.selected.measurableStats)
        tvMeasurableFilter.setOnClickListener { v -> openMeasurableDialog(v) }
        tvSeasonFilter.text = formatStatsSummary(athleteFilterParam.selected.seasonStats)
        tvSeasonFilter.setOnClickListener { v -> openSeasonDialog(v) }
        tvCareerFilter.text = formatStatsSummary(athleteFilterParam.selected.careerStats)
        tvCareerFilter.setOnClickListener { v -> openCareerDialog(v) }
        btnFilterSearch.setOnClickListener { v -> onDoneClick(v) }
        etTestScores.setOnClickListener { v -> openStatsPicker(v) }
        etxtMinWeight.setText(athleteFilterParam.selected.minWeight)
        etxtMaxWeight.setText(athleteFilterParam.selected.maxWeight)
        etMinHeight.text = athleteFilterParam.selected.minHeight
        etMaxHeight.text = athleteFilterParam.selected.maxHeight
        etMinHeight.setOnClickListener { v -> onMinHeightClick(v) }
        etMaxHeight.setOnClickListener { v -> onMaxHeightClick(v) }
        updatePositionHint()
    }

    /**
     * Redraws from athleteFilterParam.selected, so the dialog must already have written the new
     * stats there before calling.
     */
    override fun onStatsChanged(statsName: String) {
        if (statsName == "measurable") {
            tvMeasurableFilter.text = formatStatsSummary(athleteFilterParam.selected.measurableStats)
        }
        else if (statsName == "season"){
            tvSeasonFilter.text = formatStatsSummary(athleteFilterParam.selected.seasonStats)
        }else{
            tvCareerFilter.text = formatStatsSummary(athleteFilterParam.selected.careerStats)
        }
        statsDialog?.dismiss()
        statsDialog = null
    }

    /**
     * Rebuilds the test scores line from selected and closes the academics dialog.
     */
    override fun onFiltersApplied() {
        updateTestScoresText()
        cityDialog?.dismiss()
        cityDialog = null
    }

    fun onClearAll(view: View) {
    }

    // Hides the keyboard when touching outside the focused view.
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // On a touch down outside the visible bounds of the focused view, hides the soft keyboard
        // and clears focus if that view is an EditText. The event is always passed on to super.
        if(ev.action == MotionEvent.ACTION_DOWN && currentFocus != null) {
            if(currentFocus?.visibility == View.VISIBLE){
                val rect = Rect()
                currentFocus?.getGlobalVisibleRect(rect)
                if(!rect.contains(ev.rawX.toInt(),ev.rawY.toInt())){
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
                    if(currentFocus is EditText) {
                        currentFocus!!.clearFocus()
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Wires listeners as fragments attach, which covers both dialogs shown from this screen and
     * any the fragment manager restores.
     */
    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        if(fragment is SearchDialogFragment) {
            fragment.setListener(this)
            positionDialog = fragment
        } else if(fragment is MeasurableFilterDialogFragment) {
            statsDialog = fragment
            statsDialog?.setMeasureListener(this)

        } else if(fragment is AcademicsFilterDialogFragment) {
            cityDialog = fragment
            cityDialog?.setFilterListener(this)
        }
    }



    override fun onItemClick(item: SearchItem) {
        item.originalText
        item.id
        // Only closes the position search dialog; the clicked item is not stored.
        positionDialog?.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set before setContentView so the layout is inflated with it.
        setTheme(R.style.DynamicTheme_Dark)
        setContentView(R.layout.activity_athlete_filter)
        viewModel = getViewModel(AthleteFilterViewModel::class.java)
        // Loaded before bindViews, which relies on it being set.
        athleteFilterParam = viewModel.loadFilterParam()
        setupActionBar()
        bindViews()
        viewModel.trackScreen()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_athlete_filter, menu)
        val item = menu.findItem(R.id.menuCheck)
        // The menu item shows "Clear" coloured with the primary colour; the span covers the whole
        // string.
        val spanString = SpannableString("Clear")
        val color = ForegroundColorSpan(getColor(R.color.colorPrimary))
        spanString.setSpan(color, 0, spanString.length, 0)
        item.title = spanString
        return true
    }

    override fun onDestroy() {
        // Ends the city search subscription started in configCityUi.
        if(searchDisposable != null && !searchDisposable!!.isDisposed) {
            searchDisposable!!.dispose()
        }
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            android.R.id.home ->{
                // Back/up discards edits by putting the backup selection back, yet still returns
                // RESULT_OK.
                athleteFilterParam.selected = viewModel.backupSelected
                setResult(Activity.RESULT_OK, Intent())
                finish()
            }
            R.id.menuCheck -> {
                // Resets the selection model, then resets every widget to match. The stats labels
                // are redrawn from the reset maps and disabled.
                athleteFilterParam.resetSelection()

                dropdownTeamAndPosition.clearSelectedPosition()
                dropdownTeamAndPosition.clearSelection()
                dropdownTeamAndPosition.setText("")

                dropdownMinAge.clearSelectedPosition()
                dropdownMinAge.clearSelection()
                dropdownMinAge.setText("")

                dropdownMaxAge.clearSelectedPosition()
                dropdownMaxAge.clearSelection()
                dropdownMaxAge.setText("")

                cbxFemale.isChecked = false
                cbxMale.isChecked = false

                dropBoxSeasonSelection.clearSelection()
                dropBoxSeasonSelection.setText("")

                dropDownState.clearSelection()
                dropDownState.setText("")

                piCity.clearSelection()
                tvPickCity.text = ""
                applyCityEnabled(piCity, false)
                piCity.setTextNoHasEventChange("")

                dropPositionFilter.clearSelection()
                dropPositionFilter.setText("")
                setFilterEnabled(dropPositionFilter, false)
                tvMeasurableFilter.text = formatStatsSummary(athleteFilterParam.selected.measurableStats)
                tvSeasonFilter.text = formatStatsSummary(athleteFilterParam.selected.seasonStats)
                tvCareerFilter.text = formatStatsSummary(athleteFilterParam.selected.careerStats)
                setFilterEnabled(tvMeasurableFilter, false)
                setFilterEnabled(tvSeasonFilter, false)
                setFilterEnabled(tvCareerFilter, false)
                etMinHeight.text = ""
                etMaxHeight.text = ""
                etxtMinWeight.setText("")
                etxtMaxWeight.setText("")
                etTestScores.text = ""

            }
        }
        // Both handled cases fall through to super, whose value is returned.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Shows the back arrow and the screen title; every call is skipped if there is no action bar.
     */
    fun setupActionBar() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_back)
        supportActionBar?.title = getString(R.string.athlete_filter)
    }

    companion object {
        /**
         * The Intent carries no extras; the screen gets its data from viewModel.loadFilterParam.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, AthleteFilterActivity::class.java)
        }
    }
}
