/*
 * Displays badges as rows, each with a title and a circular image, in the achievements list. The
 * fragment replaces the whole list with setBadges and must then call notifyDataSetChanged itself,
 * since setBadges does not notify.
 */
package com.velrotra.android.ui.memprofile.profiledata

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.R
import com.velrotra.android.util.loadCircleImage
import com.velrotra.android.vo.response.Badge

class BadgesAdapter(
) : RecyclerView.Adapter<BadgesAdapter.BadgeViewHolder>() {

    /**
     * Starts empty so no badge rows draw until the first successful response.
     */
    private var badges: List<Badge> = emptyList()

    override fun getItemCount(): Int {
        return badges.size
    }

    override fun onBindViewHolder(holder: BadgeViewHolder, position: Int) {
        holder.bind(badges[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BadgeViewHolder {
        return LayoutInflater.from(parent.context)
            .inflate(R.layout.item_achievement_profile, parent, false)
            .run {
                BadgeViewHolder(this)
            }
    }

    fun setBadges(badges: List<Badge>) {
        this.badges = badges
    }

    class BadgeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById(R.id.tv_title_badge_img)
        private val imageView: ImageView = itemView.findViewById(R.id.iv_badge_dashboard)

        /**
         * Each bind overwrites both the title and the image, so a recycled row shows nothing from
         * its earlier badge.
         */
        fun bind(item: Badge) {
            titleView.text = item.title
            imageView.loadCircleImage(
                item.imageUrl,
                R.drawable.ic_img_placeholder_small
            )
        }
    }
}
