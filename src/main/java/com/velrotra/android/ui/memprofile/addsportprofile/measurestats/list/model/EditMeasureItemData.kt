/*
 * Free-text row with view type 1, whose getText and getValue both return textValue and whose label
 * is title; min, max, step and regex may be null, and isShowError starts false and can be changed.
 */
package com.velrotra.android.ui.memprofile.addsportprofile.measurestats.list.model

data class EditMeasureItemData(
    override val id: String,
    var title: String,
    var textValue: String = "",
    override val fieldName: String,
    val hintText: String,
    val min: Float?,
    val max: Float?,
    val step: Float?,
    val typeInput: String,
    val plusAndMinusRequired: Boolean,
    val regex: String?,
    var isShowError: Boolean = false,
) : MeasureItem {

    override fun getText(): String {
        return textValue
    }

    override fun getViewType(): Int {
        return 1
    }

    override fun getValue(): String? {
        return textValue
    }

    override fun getLabel(): String? {
        return title
    }
}
