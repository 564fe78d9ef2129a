/*
 * Adapts a list of paging items into video, header, visit and loading rows, and also serves as the
 * header source for StickyHeaderDecoration. The view type of each row is the item's key, which
 * selects the inflated layout. Binding is delegated to VideoItem.VideoViewHolder. Clicks come back
 * through handleItemClick and go to the registered VideoItemClickListener. Header lookup scans the
 * same items list backwards, so it relies on setItems having been called before the list draws.
 */
package com.velrotra.android.ui.schoolsportdetail.video.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velrotra.android.R
import com.velrotra.android.paging.Item
import com.velrotra.android.ui.more.tournaments.tournamentdetails.standings.list.HeaderAdapterCallbacks

class VideoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), HeaderAdapterCallbacks {
    /**
     * A single blocking client is shared by every visit row's WebView.
     */
    private val webViewClient = BlockingWebViewClient()
    /**
     * Stays null until setItems is called; until then the list reports zero rows and isHeader
     * returns false.
     */
    private var items: List<Item>? = null
    private var listener: VideoItemClickListener? = null

    override fun getItemCount(): Int = items?.size ?: 0

    override fun getItemViewType(position: Int): Int = items?.let { it[position]?.key } ?: 0

    fun setItems(list: List<Item>) {
        this.items = list
    }

    fun setListener(listener: VideoItemClickListener) {
        this.listener = listener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items?.get(position)
        // Items that are not VideoItem, such as loading rows, are left unbound.
        if (item is VideoItem && holder is VideoItem.VideoViewHolder) {
            holder.bindItem(
                item = item,
                webViewClient = webViewClient,
            ) { view -> handleItemClick(item = item, position = position, view = view) }
        }
    }

    private fun handleItemClick(item: Item, position: Int, view: View) {
        // Taps on any of the three visit views are reported as visit clicks, and every other tap
        // counts as an item click.
        when (view.id) {
            R.id.visitLinkText,
            R.id.visitTapArea,
            R.id.visitInfoText,
            -> listener?.onVisitClick(item as VideoItem, position)
            else -> listener?.onItemClick(item as VideoItem, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // header row
            16 -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_header_video_school_rank,
                    parent,
                    false
                )
                return VideoItem.VideoViewHolder(view)
            }
            // visit row
            17 -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_visit,
                    parent,
                    false
                )
                return VideoItem.VideoViewHolder(view)
            }
            // video row
            12 -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_video,
                    parent,
                    false
                )
                return VideoItem.VideoViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_loading,
                    parent,
                    false
                )
                return VideoItem.VideoViewHolder(view)
            }
        }
    }

    // Row type 16 marks a header row
    override fun isHeader(itemPosition: Int): Boolean {
        return items?.let { it[itemPosition]?.key == 16 } ?: false
    }

    /**
     * Walks backwards from the item to the nearest header row. With rows [header, video, video,
     * header, video], position 2 gives 0 and position 4 gives 3.
     */
    override fun getHeaderPosition(itemPosition: Int): Int {
        var headerPosition = itemPosition
        do {
            if (this.isHeader(headerPosition)) {
                break
            }
            headerPosition--
        } while (headerPosition >= 0)
        // Falls back to the first row when no header precedes the item
        return if (headerPosition < 0) 0 else headerPosition
    }

    /**
     * Every sticky header uses the same layout, whatever its position.
     */
    override fun getHeaderLayoutRes(position: Int): Int = R.layout.item_header_video_school_rank

    /**
     * Nothing is bound, so the sticky header shows only the layout's static content.
     */
    override fun bindHeader(header: View, position: Int) = Unit

    interface VideoItemClickListener {
        fun onItemClick(item: VideoItem, position: Int)

        fun onVisitClick(item: VideoItem, position: Int)
    }
}
