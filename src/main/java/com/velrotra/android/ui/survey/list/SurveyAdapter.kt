/*
 * Shows a list of SearchItem rows, each inflated from item_survey_event and filled by
 * SurveyViewHolder. Taps go to the single ItemClickListener set through setListener; until one is
 * set, taps are ignored.
 */
package com.velrotra.android.ui.survey.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.R
import com.velrotra.android.search.adapter.model.SearchItem

class SurveyAdapter(private var data: List<SearchItem>): RecyclerView.Adapter<SurveyViewHolder>() {

    interface ItemClickListener {
        fun onItemClick(item: SearchItem)
    }

    private var listener: ItemClickListener? = null

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: SurveyViewHolder, position: Int) {
        val dataItem = data[position]
        // The click lambda captures the item rather than its position, so it reports the item that
        // was bound to this row.
        holder.bind(dataItem, View.OnClickListener { listener?.onItemClick(dataItem) })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SurveyViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_survey_event, parent, false)
        return SurveyViewHolder(view)
    }

    /**
     * Replaces the list only; the RecyclerView is not notified here, so the caller has to trigger
     * a refresh.
     */
    fun setData(data: List<SearchItem>) {
        this.data = data
    }

    fun setListener(listener: ItemClickListener) {
        this.listener = listener
    }
}
