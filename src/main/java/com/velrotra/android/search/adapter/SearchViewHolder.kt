/*
 * Binds one SearchItem to a row: its display text is parsed as HTML into the name view, and the
 * given listener goes on the root layout, so a tap anywhere on the row fires it.
 */
package com.velrotra.android.search.adapter

import android.os.Build
import android.text.Html
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.R
import com.velrotra.android.search.adapter.model.SearchItem

internal class SearchViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val nameTextView: TextView = itemView.findViewById(R.id.tvName)
    private val rootLayout: ConstraintLayout = itemView.findViewById(R.id.rootItem)

    fun bindItem(searchItem: SearchItem, listener: View.OnClickListener) {
        nameTextView.text = searchItem.displayText
        // API 24 and up use the compact HTML mode; older releases use the deprecated one-argument
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            nameTextView.text = Html.fromHtml(searchItem.displayText, Html.FROM_HTML_MODE_COMPACT)
        } else {
            @Suppress("DEPRECATION")
            nameTextView.text = Html.fromHtml(searchItem.displayText)
        }
        rootLayout.setOnClickListener(listener)
    }
}
