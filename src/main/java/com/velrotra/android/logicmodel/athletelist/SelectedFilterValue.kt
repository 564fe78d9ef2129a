/*
 * Holds one set of athlete-list filter choices in mutable fields and can make a copy whose lists
 * and maps are separate from this one's, so the copy's collections can change without touching the
 * original.
 */
package com.velrotra.android.logicmodel.athletelist

import com.velrotra.android.widget.spiner.dropbox.DropboxItem

/**
 * As a data class, equals, hashCode and copy() use all 21 constructor properties, and copy()
 * shares the same list and map objects. deepCopy makes new collections, but they still hold the
 * same DropboxItem and FilterStats objects. Because it turns null into empty, a copy of a value
 * with a null collection is not equal to that value.
 */
data class SelectedFilterValue(
    var sportId: String = "",
    var gradYearSelection: ArrayList<String>? = null,
    var genderId: String = "",
    var minAgeId: String = "",
    var maxAgeId: String = "",
    var stateSelection: ArrayList<String>? = null,
    var citySelection: ArrayList<DropboxItem>? = null,
    var positionSelection: ArrayList<String>? = null,
    var measurableStats: HashMap<String, FilterStats>? = null,
    var seasonStats: HashMap<String, FilterStats>? = null,
    var careerStats: HashMap<String, FilterStats>? = null,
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
        sportId,
        if (gradYearSelection == null) ArrayList() else ArrayList(gradYearSelection!!),
        genderId,
        minAgeId,
        maxAgeId,
        if (stateSelection == null) ArrayList() else ArrayList(stateSelection!!),
        if (citySelection == null) ArrayList() else ArrayList(citySelection!!),
        if (positionSelection == null) ArrayList() else ArrayList(positionSelection!!),
        if (measurableStats == null) HashMap() else HashMap(measurableStats!!),
        if (seasonStats == null) HashMap() else HashMap(seasonStats!!),
        if (careerStats == null) HashMap() else HashMap(careerStats!!),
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
