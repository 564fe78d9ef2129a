/*
 * Base for the post-detail list rows. Subclasses fill their views from a ViewPostItem in bind, and
 * they can turn date strings into display text through a formatter stored here.
 */
package com.velrotra.android.ui.viewpost.list.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.helper.datetime.DateFormatter2
import com.velrotra.android.ui.viewpost.list.item.ViewPostItem
import com.velrotra.android.widget.autocomplete.HighLightTextView

abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private var dateFormatter: DateFormatter2? = null

    fun setDateFormatter(dateFormatter: DateFormatter2?) {
        this.dateFormatter = dateFormatter
    }

    /**
     * Passes the date, pattern and zone to the formatter. If setDateFormatter was never called, or
     * was given null, it returns an empty string.
     */
    fun calcRelativeTime(dateTime: String, formatDate: String, timeZoneID: String = "US/Pacific"): String {
        return dateFormatter?.format(dateTime, formatDate, timeZoneID) ?: ""
    }

    open val rootLayout: View? get() = null

    open fun setFlagged(flagged: Boolean) {}

    abstract fun bind(
        iItemData: ViewPostItem,
        position: Int,
        listener: View.OnClickListener?,
        highlightListener: HighLightTextView.HighlightClickListener?
    )
}
