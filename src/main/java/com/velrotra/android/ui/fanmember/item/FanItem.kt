/*
 * Defines one FastAdapter row type that shows either a fan entry or a loading placeholder, chosen
 * by viewType. The no-argument constructor builds the placeholder. viewType then decides the
 * layout, key, type and what the view holder binds. The holder looks up its child views by id on
 * every bind instead of keeping them.
 */
package com.velrotra.android.ui.fanmember.item

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.velrotra.android.R
import com.velrotra.android.paging.Item
import com.velrotra.android.util.loadCircleImage
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem

class FanItem(private val id: Int? = -1,
              private val name: String? = null,
              private val subtitle: String? = null,
              private val avatarUrl: String? = null,
              var following: Boolean? = null,
              val memberId: Int = 0,
              private var viewType: Int = R.id.fanItem) : AbstractItem<FanItem.FanItemViewHolder>(), Item {
    /**
     * Falls back to -1 when id is null.
     */
    override val index: Int
        get() = id ?: -1
    /**
     * Key and type both equal viewType, so every fan row shares one key, and only the loading row
     * has a different one.
     */
    override val key: Int
        get() = viewType
    override val type: Int
        get() = viewType

    /**
     * Any type other than fanItem, including loadingItem, inflates the loading layout.
     */
    override val layoutRes: Int get() = if (type == R.id.fanItem) R.layout.item_fan else R.layout.item_loading

    constructor() : this(viewType = R.id.loadingItem)

    override fun getViewHolder(v: View): FanItemViewHolder = FanItemViewHolder(v, viewType)

    class FanItemViewHolder(val containerView: View, private val viewType: Int) : FastAdapter.ViewHolder<FanItem>(containerView) {

        // Returns null for loading rows. For fan rows it returns the ivFollowStatus image.
        val avatarView: ImageView?
            get() {
                return if (viewType == R.id.fanItem)
                    containerView.findViewById(R.id.ivFollowStatus)
                else
                    null
            }

        override fun bindView(item: FanItem, payloads: List<Any>) {
            if (viewType == R.id.fanItem) {
                containerView.findViewById<ImageView>(R.id.ivUserAvatar).loadCircleImage(item.avatarUrl, R.drawable.ic_img_placeholder_small)
                containerView.findViewById<TextView>(R.id.tvName).text = item.name
                containerView.findViewById<TextView>(R.id.tvSubtitle).text = item.subtitle
                // A null following hides the status icon. true shows it fully opaque, and false
                // shows it at half opacity (alpha 0.5).
                if (item.following != null) {
                    containerView.findViewById<ImageView>(R.id.ivFollowStatus).visibility = View.VISIBLE
                    if (item.following == true)
                        containerView.findViewById<ImageView>(R.id.ivFollowStatus).alpha = 1F
                    else
                        containerView.findViewById<ImageView>(R.id.ivFollowStatus).alpha = 0.5F
                } else {
                    containerView.findViewById<ImageView>(R.id.ivFollowStatus).visibility = View.GONE
                }
            }
        }

        // Clears only the two texts. The avatar and the status icon keep their state until the
        // next bindView sets them again.
        override fun unbindView(item: FanItem) {
            if (viewType == R.id.fanItem) {
                containerView.findViewById<TextView>(R.id.tvName).text = null
                containerView.findViewById<TextView>(R.id.tvSubtitle).text = null
            }
        }
    }
}
