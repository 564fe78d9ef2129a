/*
 * Describes one row in a FastAdapter media list and binds it to a view. An item with type 3
 * inflates the media layout. Its ViewHolder then picks a look from mediaKind: a video thumbnail
 * with a video badge, an image thumbnail, or a text-only card. Any other type, such as the -1 from
 * the no-argument constructor, inflates the loading layout and is never bound. The type is also
 * passed to the ViewHolder, so bind and unbind know which layout they hold.
 */
package com.velrotra.android.ui.memprofile.media.item

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import com.velrotra.android.R
import com.velrotra.android.paging.Item
import com.velrotra.android.util.loadThumbnail
import com.velrotra.android.util.loadVideoThumbnail

class MediaItem(
    val mediaId: Int,
    val imageUrl: String? = null,
    val title: String? = null,
    val mediaKind: Int? = null,
    val description: String? = null,
    val coverUrl: String? = null,
    val extra: String? = null,
    val label: String? = null,
    override val type: Int = 3
) : AbstractItem<MediaItem.ViewHolder>(), Item {

    // Type -1 is not a media type, so this item renders the loading layout
    constructor() : this(0, type = -1)

    override val layoutRes: Int get() {
        // Only type 3 gets the media layout, and every other value falls back to the loading row.
        return if (3 == type) R.layout.item_media else R.layout.item_loading
    }

    override fun getViewHolder(v: View): ViewHolder {
        return ViewHolder(v, type)
    }

    /**
     * The placeholder reports index 0 (its mediaId) and key -1 (its type).
     */
    override val index: Int
        get() = mediaId

    override val key: Int
        get() = type

    class ViewHolder(val containerView: View, private val viewType: Int) : FastAdapter.ViewHolder<MediaItem>(containerView) {

        override fun bindView(item: MediaItem, payloads: List<Any>) {

            // Rows of any other type hold the loading layout, so binding stops before looking up
            // the media view ids.
            if (3 != viewType) return

            // Each branch sets visibility on every view it depends on, because a recycled holder
            // keeps whatever the previous item left shown or hidden. A mediaKind of null or any
            // value besides 2 and 3, such as 1, takes the text-only branch.
            if (item.mediaKind != null && item.mediaKind == 2) {
                containerView.findViewById<ImageView>(R.id.ivThumbImg).isVisible = true
                containerView.findViewById<ImageView>(R.id.ivThumbImg).loadVideoThumbnail(item.imageUrl)
                containerView.findViewById<ImageView>(R.id.ivMediaType).isVisible = true
                containerView.findViewById<ImageView>(R.id.ivMediaType).setImageResource(R.drawable.ic_video_media)
                containerView.findViewById<TextView>(R.id.tvTitle).isVisible = false
                containerView.findViewById<TextView>(R.id.tvDescription).isVisible = false
            } else if (item.mediaKind != null && item.mediaKind == 3) {
                containerView.findViewById<ImageView>(R.id.ivThumbImg).isVisible = true
                containerView.findViewById<ImageView>(R.id.ivThumbImg).loadThumbnail(item.imageUrl)
                containerView.findViewById<ImageView>(R.id.ivMediaType).isVisible = false
                containerView.findViewById<TextView>(R.id.tvTitle).isVisible = false
                containerView.findViewById<TextView>(R.id.tvDescription).isVisible = false
            } else {
                containerView.findViewById<ImageView>(R.id.ivMediaType).isVisible = true
                containerView.findViewById<ImageView>(R.id.ivMediaType).setImageResource(R.drawable.ic_textonly)
                containerView.findViewById<ImageView>(R.id.ivThumbImg).isVisible = false
                containerView.findViewById<TextView>(R.id.tvTitle).isVisible = true
                containerView.findViewById<TextView>(R.id.tvTitle).text = item.title
                containerView.findViewById<TextView>(R.id.tvDescription).isVisible = true
                containerView.findViewById<TextView>(R.id.tvDescription).text = item.description
            }
        }

        override fun unbindView(item: MediaItem) {

            if (3 != viewType) return
            // Clearing the text keeps a recycled text-only row from showing the previous item's
            // title and description.
            containerView.findViewById<TextView>(R.id.tvTitle).text = null
            containerView.findViewById<TextView>(R.id.tvDescription).text = null
        }
    }
}
