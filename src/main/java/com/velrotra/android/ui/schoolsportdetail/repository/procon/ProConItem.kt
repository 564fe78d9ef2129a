package com.velrotra.android.ui.schoolsportdetail.repository.procon

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.velrotra.android.ViewIds
import com.velrotra.android.ui.main.thread.listthread.ThreadItem
import com.velrotra.android.ui.main.thread.listthread.ThreadItem.ThreadDarkViewHolder

/**
 * Type 11 is the view type ProConAdapter maps to the pro/con header layout and ProConViewHolder.
 */
class ProConItem (override  val key: Int = 11) : ThreadItem() {

    /**
     * Texts start empty and both "see all" links start visible until the view model sets them.
     */
    var conText: String = ""
    var proText: String = ""
    var proSeeAllVisible = true
    var conSeeAllVisible = true




    class ProConViewHolder(override val containerView: View) : ThreadDarkViewHolder(containerView) {

        fun bind(item: ProConItem,listener: View.OnClickListener) {

            containerView.findViewById<TextView>(ViewIds.tvConText).text = item.conText
            containerView.findViewById<TextView>(ViewIds.tvProText).text = item.proText

            when {
                item.conSeeAllVisible -> containerView.findViewById<TextView>(ViewIds.tvConSeeAll).visibility =View.VISIBLE
                else -> containerView.findViewById<TextView>(ViewIds.tvConSeeAll).visibility =View.GONE
            }
            when {
                item.proSeeAllVisible -> containerView.findViewById<TextView>(ViewIds.tvProSeeAll).visibility =View.VISIBLE
                else -> containerView.findViewById<TextView>(ViewIds.tvProSeeAll).visibility =View.GONE
            }

             // All four views share one listener; the adapter tells them apart by view id, so
             // these ids must match the ones it checks.
             containerView.findViewById<TextView>(ViewIds.tvProSeeAll).setOnClickListener(listener)
            containerView.findViewById<TextView>(ViewIds.tvConSeeAll).setOnClickListener(listener)
            containerView.findViewById<ImageView>(ViewIds.ivPro).setOnClickListener(listener)
            containerView.findViewById<ImageView>(ViewIds.ivCon).setOnClickListener(listener)

        }

    }

}
