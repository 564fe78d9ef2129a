/*
 * Holds one free-input row (viewType 1) with a season entry and a career entry, each kept as shown
 * text plus key, along with input limits, error flags and a regex. The interface getters expose
 * only the shown text. The adapter's setAllEnabled calls clearValues and then setEnabled on this
 * row.
 */
package com.velrotra.android.ui.memprofile.addsportprofile.seasoncareerstats.list.model

data class EditMeasureSeasonItemData(
    private val idSeason: String,
    private val idCareer: String,
    override val title: String,
    var textShowSeason: String,
    var textShowCareer: String,
    var textKeySeason: String,
    var textKeyCareer: String,
    private val fieldNameSeason: String,
    val fieldNameCareer: String,
    val hintText: String,
    val min: Float?,
    val max: Float?,
    val step: Float?,
    var isShowErrorSeason: Boolean,
    var isShowErrorCareer: Boolean,
    val typeInput: String,
    private var plusAndMinusRequired: Boolean,
    val regex: String?,
    private var isEnableInput: Boolean,
    private val categoryItem: String
) : MeasureSeasonItem {

    override val viewType = 1
    override val seasonId: String
        get() = idSeason
    override val careerId: String
        get() = idCareer
    override val seasonFieldName: String
        get() = fieldNameSeason
    override val category: String
        get() = categoryItem

    override val careerLabel: String
        get() = textShowCareer

    override val careerText: String
        get() = textShowCareer
    override val seasonText: String
        get() = textShowSeason
    override val seasonValue: String
        get() = textShowSeason
    /**
     * Only the four text fields are blanked. The error flags, limits and enabled state stay as
     * they were, so an error flag set before clearing remains set.
     */
    override fun clearValues() {
        textShowSeason = ""
        textShowCareer = ""
        textKeySeason = ""
        textKeyCareer = ""
    }
    override fun setEnabled(enabled: Boolean) {
        this.isEnableInput = enabled
    }
    /**
     * The value is fixed by the constructor, since no setter exists for plusAndMinusRequired.
     */
    fun isPlusAndMinusRequired() = plusAndMinusRequired
    fun isEnabled() = isEnableInput
}
