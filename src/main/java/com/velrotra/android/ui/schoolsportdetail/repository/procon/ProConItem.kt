/*
 * Keeps the pro and con texts and two see-all visibility flags for the header row, and its view
 * holder copies them onto the views on each bind. The default key 11 matches the header view type
 * that ProConAdapter checks.
 */
package com.velrotra.android.ui.schoolsportdetail.repository.procon

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.velrotra.android.R
import com.velrotra.android.ui.main.thread.listthread.ThreadItem
import com.velrotra.android.ui.main.thread.listthread.ThreadItem.ThreadDarkViewHolder

class ProConItem (override  val key: Int = 11) : ThreadItem() {

    var conText: String = ""
    var proText: String = ""
    var proSeeAllVisible = true
    var conSeeAllVisible = true




    class ProConViewHolder(override val containerView: View) : ThreadDarkViewHolder(containerView) {

        /**
         * Each bind looks up every view again with findViewById and sets all four click listeners,
         * including on a see-all text that is GONE.
         */
        fun bind(item: ProConItem,listener: View.OnClickListener) {

            containerView.findViewById<TextView>(R.id.tvConText).text = item.conText
            containerView.findViewById<TextView>(R.id.tvProText).text = item.proText

            // True shows the see-all text; false removes it from the layout with GONE rather than
            // only hiding it.
            when {
                item.conSeeAllVisible -> containerView.findViewById<TextView>(R.id.tvConSeeAll).visibility =View.VISIBLE
                else -> containerView.findViewById<TextView>(R.id.tvConSeeAll).visibility =View.GONE
            }
            when {
                item.proSeeAllVisible -> containerView.findViewById<TextView>(R.id.tvProSeeAll).visibility =View.VISIBLE
                else -> containerView.findViewById<TextView>(R.id.tvProSeeAll).visibility =View.GONE
            }

             containerView.findViewById<TextView>(R.id.tvProSeeAll).setOnClickListener(listener)
            containerView.findViewById<TextView>(R.id.tvConSeeAll).setOnClickListener(listener)
            containerView.findViewById<ImageView>(R.id.ivPro).setOnClickListener(listener)
            containerView.findViewById<ImageView>(R.id.ivCon).setOnClickListener(listener)

        }

    }

}
