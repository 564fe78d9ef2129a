/*
 * A label-only row whose viewType 6 makes the adapter inflate the category layout. Every interface
 * text is empty and both mutators do nothing, so setAllEnabled leaves it untouched.
 */
package com.velrotra.android.ui.memprofile.addsportprofile.seasoncareerstats.list.model

/**
 * This is a plain class, so two labels with the same text are not equal.
 */
class LabelMeasureSeasonItemData (val label :String): MeasureSeasonItem {
    override val viewType: Int
        get() = 6
    override val seasonId: String
        get() = ""
    override val seasonText: String
        get() = ""
    override val seasonValue: String
        get() = ""
    override val seasonFieldName: String
        get() = ""
    override val careerId: String
        get() = ""
    override val careerLabel: String
        get() = ""
    override val careerText: String
        get() = ""
    override val title: String
        get() = ""

    override fun clearValues() {
        //do nothing
    }

    override fun setEnabled(enabled: Boolean) {
        //do nothing
    }

}
