/*
 * Link row with view type 5: getText gives urlLink, getLabel gives urlName, and getValue and
 * fieldName are empty. isVisible is mutable because the adapter clears it on the old last row when
 * appending.
 */
package com.velrotra.android.ui.memprofile.addsportprofile.measurestats.list.model

class LinkMeasureItemData(
    override var id: String,
    var urlName: String,
    var urlLink: String,
    var isVisible: Boolean
) : MeasureItem {

    override val fieldName: String?
        get() = ""

    override fun getText(): String {
        return urlLink
    }

    override fun getViewType(): Int {
        return 5
    }

    override fun getValue(): String? {
        return ""
    }

    override fun getLabel(): String {
        return urlName
    }
}
