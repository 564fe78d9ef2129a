/*
 * Holds the two texts of the row that loads earlier comments and binds them; only tvPrevious gets
 * the click listener, which NewsAdapter turns into onPreviousClick.
 */
package com.velrotra.android.ui.viewnews.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.R

/**
 * viewType defaults to viewNewsPreviousItem, though any type NewsAdapter does not handle by name
 * also inflates this row.
 */
class PreviousItem(
    var textPrevious: String = "",
    var textShowed: String = "",
    private val viewType: Int = R.id.viewNewsPreviousItem
) : NewsAdapter.ViewNewsItem {

    override fun getType() = viewType

    class PreviousViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val previousView: TextView = itemView.findViewById(R.id.tvPrevious)
        private val showedView: TextView = itemView.findViewById(R.id.tvShowed)

        fun bind(item: PreviousItem, listener: View.OnClickListener?) {
            previousView.text = item.textPrevious
            showedView.text = item.textShowed
            previousView.setOnClickListener(listener)
        }
    }

}
