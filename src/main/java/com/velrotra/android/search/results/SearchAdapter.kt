/*
 * Shows paged items in a RecyclerView, turning each SearchItem into a result row and any other
 * view type into a loading row. The caller supplies the list with setItems and a click listener
 * with setListener. getItemViewType reads each item's key, onCreateViewHolder picks the layout
 * from it, and onBindViewHolder fills the row through ViewHolder.bind. Clicks on the row or its
 * active label pass through handleClick to the single listener, carrying the bound item.
 */
package com.velrotra.android.search.results

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.velrotra.android.R
import com.velrotra.android.paging.Item
import com.velrotra.android.util.loadCircleImage
import com.velrotra.android.util.setColoredText

class SearchAdapter : RecyclerView.Adapter<SearchAdapter.ViewHolder>() {

    /**
     * Stays null until setItems is called, and the adapter then reports zero rows.
     */
    private var items: List<Item>? = null
    private var listener: OnItemClickListener? = null

    /**
     * Both the active label and the row root lead to the same onItemClick call, and a click from
     * any other view id is dropped.
     */
    private fun handleClick(item: Item?, v: View){
        when(v.id) {
            R.id.tvActive -> listener?.onItemClick(item)
            R.id.rootItem -> listener?.onItemClick(item)
        }
    }

    override fun getItemCount(): Int = items?.size ?: 0

    override fun getItemViewType(position: Int): Int {
        // Falls back to -1 when there is no item, and onCreateViewHolder treats that like any
        // non-27 type by inflating the loading layout.
        return items?.get(position)?.key ?: -1
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items?.get(position)
        // The lambda captures this position's item, so the listener gets the item that was bound
        // here.
        holder.bind(item) {
            this.handleClick(item, it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var vh: ViewHolder
        // 27 is the view type of a search result row
        if(viewType == 27) {
            val v = LayoutInflater.from(parent.context).inflate(
                R.layout.item_searchv2,
                parent, false
            )

            vh = SearchAdapter.ViewHolder(v)
        }else {
            val v = LayoutInflater.from(parent.context).inflate(
                R.layout.item_loading,
                parent, false
            )

            vh = SearchAdapter.ViewHolder(v)
        }

        return vh
    }

    /**
     * Keeps the given list itself, and the row count and binds read from it directly.
     */
    fun setItems(data: List<Item>) {
        items = data
    }

    fun setListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(item: Item?)
    }

    class ViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {

        fun bind(item: Item?, listener: View.OnClickListener) {
            // Loading rows and items that are not SearchItem leave the view untouched, and the
            // lookups below expect the result row layout.
            if(item?.key == -1) return
            val search = item as? SearchItem ?: return
            val minValue = search.minValue
            val maxValue = search.maxValue
            // The highlighted title needs both bounds, so minValue 2 with maxValue null shows
            // plain title text.
            if(minValue != null && maxValue != null) {
                containerView.findViewById<TextView>(R.id.tvName).also {
                    it.setColoredText(search.title, minValue, maxValue, R.color.colorPrimary)
                }
            }
            else {
                containerView.findViewById<TextView>(R.id.tvName).text = search.title
            }
            if(search.isActive) {
                containerView.findViewById<TextView>(R.id.tvActive).apply {
                    visibility = View.VISIBLE
                }.setOnClickListener(listener)
            }else {
                // INVISIBLE keeps the label's space in the row, unlike the GONE used for subtitle
                // and description.
                containerView.findViewById<TextView>(R.id.tvActive).apply {
                    visibility = View.INVISIBLE
                }
            }
            // Null and empty subtitles both hide the view with GONE, so the row closes the gap.
            if (search.subtitle == null || search.subtitle == "")
                containerView.findViewById<TextView>(R.id.tvSubtitle).apply {
                    visibility = View.GONE
                }
            else {
                containerView.findViewById<TextView>(R.id.tvSubtitle).apply {
                    visibility = View.VISIBLE
                }.text = search.subtitle
            }

            if (search.description == null || search.description == "")
                containerView.findViewById<TextView>(R.id.tvDescription).apply {
                    visibility = View.GONE
                }
            else {
                containerView.findViewById<TextView>(R.id.tvDescription).apply {
                    text = search.description
                    visibility = View.VISIBLE
                }
            }

            when {
                // Any string starting with "http", including https, loads as a circular image, and
                // null or other strings show the placeholder.
                search.imageUrl?.startsWith("http") == true -> {
                    containerView.findViewById<ImageView>(R.id.ivAvatar).apply {
                        loadCircleImage(search.imageUrl, R.drawable.ic_img_placeholder_small)
                    }
                }
                else -> containerView.findViewById<ImageView>(R.id.ivAvatar).apply {
                    setImageResource(R.drawable.ic_img_placeholder_small)
                }
            }
            containerView.findViewById<ConstraintLayout>(R.id.rootItem).setOnClickListener(listener)
        }
    }
}
