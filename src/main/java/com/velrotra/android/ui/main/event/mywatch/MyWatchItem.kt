/*
 * Defines one row of a FastAdapter list of watched people, as either a data row or a loading row.
 * The data constructor fills the display fields and marks the item with the myWatchItem view type.
 * The no-argument constructor marks it as a loading row and leaves every field at its default.
 * That view type picks the layout, serves as both type and key, and is handed to the ViewHolder,
 * which looks up child views only for data rows.
 */
package com.velrotra.android.ui.main.event.mywatch

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import com.velrotra.android.R
import com.velrotra.android.paging.Item
import com.velrotra.android.util.loadCircleImage

class MyWatchItem : AbstractItem<MyWatchItem.ViewHolder>, Item {
    /**
     * Nullable so a caller may pass no id; index maps null to -1, the same value a loading row
     * keeps.
     */
    private var itemId: Int? = -1
    private var viewType = -1
    var sportId = -1
        private set
    var avatarUrl: String? = null
        private set
    var name: String? = null
        private set
    var teamName: String? = null
        private set
    var description: String? = null
        private set
    var rank = 0
        private set

    constructor(
            itemId: Int?,
            avatarUrl: String,
            name: String,
            teamName: String,
            description: String,
            rank: Int,
            sportId: Int
    ) : super() {
        this.itemId = itemId
        this.avatarUrl = avatarUrl
        this.name = name
        this.teamName = teamName
        this.description = description
        this.rank = rank
        this.sportId = sportId
        // This view-type id separates data rows from loading rows in type, key, layoutRes and the
        // ViewHolder.
        viewType = R.id.myWatchItem
    }

    // Placeholder item shown while the next page is loading
    constructor() : super() {
        viewType = R.id.loadingItem
    }

    override fun getViewHolder(v: View): ViewHolder = ViewHolder(v, viewType)

    /**
     * Returns the item id, or -1 when the id is null or the item was built as a loading row.
     */
    override val index: Int
        get() {
        return itemId ?: -1
    }

    override val type: Int
        get() {
        return viewType
    }

    override val layoutRes: Int
        get() {
        return if (viewType == R.id.myWatchItem) R.layout.item_my_watch_list
        else R.layout.item_loading
    }

    /**
     * Key equals the view type, so every data row shares one key and every loading row shares
     * another.
     */
    override val key: Int
        get() {
        return viewType
    }

    class ViewHolder(view: View, private val viewType: Int) : FastAdapter.ViewHolder<MyWatchItem>(view) {
        private var avatarView: ImageView? = null
        private var nameView: TextView? = null
        private var organizeView: TextView? = null
        private var descriptionView: TextView? = null
        /**
         * For loading rows the four views stay null, and each ?. call in bindView and unbindView
         * then does nothing.
         */
        init {
            if (viewType == R.id.myWatchItem) {
                avatarView = view.findViewById(R.id.ivUserAvatar)
                nameView = view.findViewById(R.id.tvUserName)
                organizeView = view.findViewById(R.id.tvOrganize)
                descriptionView = view.findViewById(R.id.tvDescription)
            }
            view.context
        }

        /**
         * Checks the item's type, not the holder's, so a data item bound to a loading holder
         * writes into no views.
         */
        override fun bindView(item: MyWatchItem, payloads: List<Any>) {
            if (item.type == R.id.myWatchItem) {
                nameView?.text = item.name
                organizeView?.text = item.teamName
                descriptionView?.text = item.description

                // A null or empty URL makes no image call; the view shows the placeholder instead.
                if (!item.avatarUrl.isNullOrEmpty()) {
                    avatarView?.loadCircleImage(item.avatarUrl, R.drawable.ic_img_placeholder_small)
                } else {
                    avatarView?.setImageResource(R.drawable.ic_img_placeholder_small)
                }
            }
        }

        /**
         * Clears the three text fields only; the avatar keeps its image until the next bind
         * replaces it.
         */
        override fun unbindView(item: MyWatchItem) {
            if (viewType == R.id.myWatchItem) {
                nameView?.text = null
                organizeView?.text = null
                descriptionView?.text = null
            }
        }

    }
}
