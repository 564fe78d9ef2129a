/*
 * Fills one SearchItem row. displayText is parsed as HTML, so highlight markup shows as styling,
 * and the title view carries the row's click listener.
 */
package com.velrotra.android.ui.survey.list

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.R
import com.velrotra.android.search.adapter.model.SearchItem

class SurveyViewHolder(view: View): RecyclerView.ViewHolder(view) {

    private val titleView: TextView = view.findViewById(R.id.tvSurveyEventItem)

    fun bind(dataItem: SearchItem, listener: View.OnClickListener) {
        titleView.text = dataItem.displayText
        // Display text may carry HTML markup from search highlighting
        titleView.text = androidx.core.text.HtmlCompat.fromHtml(dataItem.displayText, 0)
        // Only the title view gets the listener.
        titleView.setOnClickListener(listener)
    }
}
