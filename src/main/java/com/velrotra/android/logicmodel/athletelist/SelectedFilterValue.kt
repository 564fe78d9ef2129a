package com.velrotra.android.logicmodel.athletelist

import com.velrotra.android.widget.spiner.dropbox.DropboxItem

/**
 * Holds the chosen filter values; each min/max bound is a String that defaults to "". The fields
 * are var and the lists and maps are mutable, so copy() shares them; deepCopy() gives new
 * containers that still hold the same DropboxItem and FilterStats objects. A null collection comes
 * back empty from deepCopy(), so equals() with the original can be false.
 */
data class SelectedFilterValue(
    var sportIdCurrent: String = "",
    var gradYearSel: ArrayList<String>? = null,
    var genderIdCurrent: String = "",
    var minAgeIdCurrent: String = "",
    var maxAgeIdCurrent: String = "",
    var stateIdSel: ArrayList<String>? = null,
    var cityIdSel: ArrayList<DropboxItem>? = null,
    var positionSel: ArrayList<String>? = null,
    var filterMeasurableStats: HashMap<String, FilterStats>? = null,
    var filterSeasonStats: HashMap<String, FilterStats>? = null,
    var filterCareerStats: HashMap<String, FilterStats>? = null,
    var minWeight: String = "",
    var maxWeight: String = "",
    var minHeight: String = "",
    var maxHeight: String = "",
    var minGpa: String = "",
    var maxGpa: String = "",
    var minAct: String = "",
    var maxAct: String = "",
    var minSat: String = "",
    var maxSat: String = ""
) {

    // Copies every list and map; a missing one becomes an empty collection in the copy.
    fun deepCopy(): SelectedFilterValue = SelectedFilterValue(
        sportIdCurrent,
        if (gradYearSel == null) ArrayList() else ArrayList(gradYearSel!!),
        genderIdCurrent,
        minAgeIdCurrent,
        maxAgeIdCurrent,
        if (stateIdSel == null) ArrayList() else ArrayList(stateIdSel!!),
        if (cityIdSel == null) ArrayList() else ArrayList(cityIdSel!!),
        if (positionSel == null) ArrayList() else ArrayList(positionSel!!),
        if (filterMeasurableStats == null) HashMap() else HashMap(filterMeasurableStats!!),
        if (filterSeasonStats == null) HashMap() else HashMap(filterSeasonStats!!),
        if (filterCareerStats == null) HashMap() else HashMap(filterCareerStats!!),
        minWeight,
        maxWeight,
        minHeight,
        maxHeight,
        minGpa,
        maxGpa,
        minAct,
        maxAct,
        minSat,
        maxSat
    )
}
