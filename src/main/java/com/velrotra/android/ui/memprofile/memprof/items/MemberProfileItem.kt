/*
 * A FastAdapter list row for one member. getViewHolder wraps the inflated item_member_profile
 * layout, and the view holder fills a circular avatar, the name and the description on bind. On
 * unbind it blanks the two texts, so a recycled row shows no stale text. memberId and count are
 * held on the item but are never drawn.
 */
package com.velrotra.android.ui.memprofile.memprof.items

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.velrotra.android.R
import com.velrotra.android.util.loadCircleImage
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem

class MemberProfileItem(
    val name: String,
    val memberId: Int,
    val description: String,
    val avatarUrl: String?,
    val count: Int
) : AbstractItem<MemberProfileItem.MemberViewHolder>() {

    /**
     * The adapter uses this id to tell this row kind apart from other item types in the same list.
     */
    override val type: Int = R.id.memberProfileItem

    override val layoutRes: Int get() {
        return R.layout.item_member_profile
    }

    override fun getViewHolder(v: View): MemberViewHolder {
        return MemberViewHolder(v)
    }

    class MemberViewHolder(val containerView: View) : FastAdapter.ViewHolder<MemberProfileItem>(containerView) {

        override fun bindView(item: MemberProfileItem, payloads: List<Any>) {
            // The small placeholder drawable is passed along with the URL, which may be null.
            containerView.findViewById<ImageView>(R.id.ivAvatar).also { imageView ->
                imageView.loadCircleImage(item.avatarUrl, R.drawable.ic_img_placeholder_small)
            }

            containerView.findViewById<TextView>(R.id.tvName).also { textView ->
                textView.text = item.name
            }

            containerView.findViewById<TextView>(R.id.tvDescription).also { textView ->
                textView.text = item.description
            }
        }

        override fun unbindView(item: MemberProfileItem) {
            containerView.findViewById<TextView>(R.id.tvName).also { textView ->
                textView.text = null
            }

            containerView.findViewById<TextView>(R.id.tvDescription).also { textView ->
                textView.text = null
            }
        }
    }
}
