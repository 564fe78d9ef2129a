/*
 * FastAdapter row for one Sport, inflated from item_school_sport and bound by its nested view
 * holder. Binding shows the label, the post count, a coach badge and an icon loaded with Glide,
 * and unbinding clears the two texts.
 */
package com.velrotra.android.ui.more.schoolprofile

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import com.velrotra.android.R
import com.velrotra.android.vo.response.Sport

class SchoolSportItem(val itemData: Sport) : AbstractItem<SchoolSportItem.SchoolSportViewHolder>() {

    class SchoolSportViewHolder(val containerView: View) :
        FastAdapter.ViewHolder<SchoolSportItem>(containerView) {
        override fun bindView(item: SchoolSportItem, payloads: List<Any>) {
            val sport = item.itemData
            val context = containerView.context

            with(containerView) {
                findViewById<TextView>(R.id.sportLabel).text = sport.label
                findViewById<TextView>(R.id.postsCount).text =
                    context.getString(R.string.school_profile_posts_count, sport.postCount)
                // Both branches set visibility because recycled rows would otherwise keep the
                // badge state of a previous sport.
                if (sport.hasActiveCoaches) {
                    findViewById<TextView>(R.id.coachAvailable).visibility = View.VISIBLE
                }else{
                    findViewById<TextView>(R.id.coachAvailable).visibility = View.GONE
                }
                Glide.with(context).load(sport.iconPath).into(findViewById<ImageView>(R.id.sportIcon))
            }
        }

        /**
         * Only the two texts are cleared; the badge visibility and icon are overwritten on the
         * next bind.
         */
        override fun unbindView(item: SchoolSportItem) {
            containerView.apply {
                findViewById<TextView>(R.id.sportLabel).text = null
                findViewById<TextView>(R.id.postsCount).text = null
            }
        }
    }

    override val layoutRes: Int
        get() = R.layout.item_school_sport

    /**
     * Uses a view id resource as this row's type so FastAdapter can tell it apart from other item
     * types.
     */
    override val type: Int
        get() = R.id.schoolSportItem

    override fun getViewHolder(v: View): SchoolSportViewHolder {
        return SchoolSportViewHolder(v)
    }
}
