/*
 * Common row contract: only id, getText and getViewType are required, and the other members
 * default to empty strings or no-ops.
 */
package com.velrotra.android.ui.memprofile.addsportprofile.measurestats.list.model

interface MeasureItem {
    val id: String
    val fieldName: String?
        get() = ""
    fun getText(): String?
    fun getValue(): String? = ""
    fun getLabel(): String? = ""
    fun getSuffix(): String? = ""
    /**
     * Must match a case in the adapter's onCreateViewHolder, where unknown values get the header
     * holder.
     */
    fun getViewType(): Int
    fun reset() {}
    fun setSelected(selected: Boolean) {}
}
