package com.velrotra.android.ui.fanofmem.item

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import com.velrotra.android.R
import com.velrotra.android.paging.Item
import com.velrotra.android.util.loadCircleImage

/**
 * One member the profile's owner is a fan of. Data rows use R.id.fanOfItem; the no-argument
 * constructor gives the loading row at the end of a page. sortOrder is the member's user id, the one
 * the profile and fan requests take.
 */
class FanOfMemItem(private val id: Int? = -1,
                   private val name: String? = null,
                   private val role: String? = null,
                   private val avatarUrl: String? = null,
                   isUserFan: Boolean? = null,
                   private val userId: Int = 0,
                   private val viewType: Int = R.id.fanOfItem) : AbstractItem<FanOfMemItem.FanOfMemViewHolder>(), Item {

    /**
     * Whether the signed-in member is a fan of this one; null for the signed-in member's own row.
     */
    var following: Boolean? = isUserFan

    val sortOrder: Int
        get() = userId

    override val index: Int
        get() = id ?: -1
    override val key: Int
        get() = viewType
    override val type: Int
        get() = viewType

    override val layoutRes: Int
        get() = if (viewType == R.id.fanOfItem) R.layout.item_fan else R.layout.item_loading

    constructor() : this(viewType = R.id.loadingItem)

    override fun getViewHolder(v: View): FanOfMemViewHolder = FanOfMemViewHolder(v, viewType)

    class FanOfMemViewHolder(val containerView: View, private val viewType: Int) : FastAdapter.ViewHolder<FanOfMemItem>(containerView) {

        /**
         * The fan toggle icon; null for loading rows.
         */
        val statusIcon: ImageView?
            get() = if (viewType == R.id.fanOfItem) containerView.findViewById(R.id.ivFollowStatus) else null

        override fun bindView(item: FanOfMemItem, payloads: List<Any>) {
            if (viewType != R.id.fanOfItem) return
            containerView.findViewById<ImageView>(R.id.ivUserAvatar).loadCircleImage(item.avatarUrl, R.drawable.ic_img_placeholder_small)
            containerView.findViewById<TextView>(R.id.tvName).text = item.name
            containerView.findViewById<TextView>(R.id.tvSubtitle).text = item.role
            val icon = containerView.findViewById<ImageView>(R.id.ivFollowStatus)
            // null hides the icon; a fan sees it opaque, a non-fan at half alpha.
            if (item.following == null) {
                icon.visibility = View.GONE
            } else {
                icon.visibility = View.VISIBLE
                icon.alpha = if (item.following == true) 1F else 0.5F
            }
        }

        override fun unbindView(item: FanOfMemItem) {
            if (viewType == R.id.fanOfItem) {
                containerView.findViewById<TextView>(R.id.tvName).text = null
                containerView.findViewById<TextView>(R.id.tvSubtitle).text = null
            }
        }
    }
}
