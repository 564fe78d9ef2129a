/*
 * Holds one stat row that has separate season and career entries, each with its own id, field
 * name, picker data, units and separator, plus the text currently shown for each side. The two
 * shown texts and the enabled flag are mutable, so the row is cleared or toggled in place, and the
 * MeasureSeasonItem getters read these fields on every call.
 */
package com.velrotra.android.ui.memprofile.addsportprofile.seasoncareerstats.list.model

import com.velrotra.android.widget.sportprofile.picker.PickerValue

data class MultiCompoMeasureSeasonItemData (
    val idSeason: String,
    val idCareer: String,
    override val title: String,
    var textShowSeason: String,
    var textShowCareer: String,
    val dataSourceSeason: List<List<PickerValue>>,
    val dataSourceCareer: List<List<PickerValue>>,
    val unitsSeason: List<String>,
    val unitsCareer: List<String>,
    val separateSeason: String,
    val separateCareer: String,
    val fieldNameSeason: String,
    val fieldNameCareer: String,
    val hintText: String,
    var isEnableInput: Boolean,
    val categoryItem: String
): MeasureSeasonItem {
    /**
     * Blanks both sides at once; seasonText, seasonValue, careerText and careerLabel all return
     * empty strings afterwards because they read these fields.
     */
    override fun clearValues() {
        textShowSeason = ""
        textShowCareer = ""
    }

    override fun setEnabled(enable:Boolean) {
        isEnableInput = enable
    }

    override val category: String
        get() = categoryItem
    val itemTitle: String
        get() = title
    override val seasonId: String
        get() = idSeason
    override val careerId: String
        get() = idCareer
    override val seasonFieldName: String
        get() = fieldNameSeason
    override val seasonText: String
        get() = textShowSeason
    /**
     * Returns the same shown text as seasonText, not a separately stored value.
     */
    override val seasonValue: String
        get() = textShowSeason
    override val careerText: String
        get() = textShowCareer
    override val careerLabel: String
        get() = textShowCareer
    override val viewType: Int
        get() = 3

}
