/*
 * Holds one dropdown row (viewType 2) with a season selection and a career selection, each kept as
 * display text plus key and chosen from its own DropboxItem list. The interface getters map onto
 * these fields. clearValues and setEnabled are what the adapter's setAllEnabled calls.
 */
package com.velrotra.android.ui.memprofile.addsportprofile.seasoncareerstats.list.model

import com.velrotra.android.widget.spiner.dropbox.DropboxItem

data class DropdownMeasureSeasonItemData(
    private val idSeason: String,
    private val idCareer: String,
    override val title: String,
    var selectTextSeason: String,
    var selectKeySeason: String,
    var selectTextCareer: String,
    var selectKeyCareer: String,
    val listDataSeason: List<DropboxItem>,
    val listDataCareer: List<DropboxItem>,
    private val fieldNameSeason: String,
    val fieldNameCareer: String,
    val hintText: String,
    private var isEnableInput: Boolean,
    val categoryItem: String
) : MeasureSeasonItem {

    override val viewType = 2
    override val seasonId: String
        get() = idSeason
    override val careerId: String
        get() = idCareer
    override val seasonFieldName: String
        get() = fieldNameSeason
    override val category: String
        get() = categoryItem

    /**
     * Only the selections are reset; the option lists, hint and enabled flag stay. Because this is
     * a data class, these vars count in equals and hashCode, so both change whenever a selection
     * changes.
     */
    override fun clearValues() {
        selectTextSeason = ""
        selectKeySeason = ""
        selectTextCareer = ""
        selectKeyCareer = ""
    }
    /**
     * seasonText and seasonValue both return the season display text, and careerLabel and
     * careerText both return the career display text; none of them returns a key.
     */
    override val seasonText: String
        get() = selectTextSeason
    override val careerLabel: String
        get() = selectTextCareer
    override val careerText: String
        get() = selectTextCareer

    override val seasonValue: String
        get() = selectTextSeason

    override fun setEnabled(enabled: Boolean) {
        this.isEnableInput = enabled
    }
    fun isEnabled() = isEnableInput
}
