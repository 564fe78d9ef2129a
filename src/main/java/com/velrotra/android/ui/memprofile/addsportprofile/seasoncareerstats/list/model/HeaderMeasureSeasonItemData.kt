/*
 * Models the top header row carrying the sport name and the not-play checkbox state; its viewType
 * 0 makes the adapter use the title layout. Every interface text is empty. clearValues keeps
 * checkNotPlay, so only setCheckNotPlay changes it.
 */
package com.velrotra.android.ui.memprofile.addsportprofile.seasoncareerstats.list.model

data class HeaderMeasureSeasonItemData(
    val id: String,
    val sportName: String,
    private var checkNotPlay: Boolean,
    private var isEnableInput: Boolean = true,
    val numberInputAtLeast: String
) : MeasureSeasonItem {

    override val viewType = 0

    override fun clearValues() {}

    override fun setEnabled(enabled: Boolean) {
        this.isEnableInput = enabled
    }

    override val seasonValue: String = ""
    override val seasonFieldName: String = ""
    override val careerId: String = ""
    override val careerLabel: String = ""
    override val careerText: String = ""
    override val title: String = ""

    override val seasonId: String = ""
    override val seasonText: String = ""

    fun isCheckNotPlay() = checkNotPlay
    fun setCheckNotPlay(checkNotPlay: Boolean) {
        this.checkNotPlay = checkNotPlay
    }
}
