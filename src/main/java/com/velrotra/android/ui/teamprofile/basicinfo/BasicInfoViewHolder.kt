/*
 * Fills one profile row's views from an Item, picking the branch by the item's key, which must
 * match the layout the adapter inflated for that key. Views are reached through Kotlin Android
 * synthetic properties looked up inside containerView. Click handling is attached only in the
 * key-1 branch, using the listener the adapter builds for that row.
 */
package com.velrotra.android.ui.teamprofile.basicinfo

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.velrotra.android.R
import com.velrotra.android.paging.Item
import com.velrotra.android.ui.teamprofile.basicinfo.item.AboutMeItem
import com.velrotra.android.ui.teamprofile.basicinfo.item.SchoolOfferItem
import com.velrotra.android.ui.teamprofile.basicinfo.item.SectionTextItem
import com.velrotra.android.ui.teamprofile.basicinfo.item.TeamBasicInfoItem

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_basic_info_about_team.tvAboutMeValue
import kotlinx.android.synthetic.main.item_basic_info_of_team.tvActDate
import kotlinx.android.synthetic.main.item_basic_info_of_team.tvActValue
import kotlinx.android.synthetic.main.item_basic_info_of_team.tvGpaDate
import kotlinx.android.synthetic.main.item_basic_info_of_team.tvGpaValue
import kotlinx.android.synthetic.main.item_basic_info_of_team.tvIsCandidateValue
import kotlinx.android.synthetic.main.item_basic_info_of_team.tvMoreInfo
import kotlinx.android.synthetic.main.item_basic_info_of_team.tvNcaaNoValue
import kotlinx.android.synthetic.main.item_basic_info_of_team.tvOtherValue
import kotlinx.android.synthetic.main.item_basic_info_of_team.tvSatDate
import kotlinx.android.synthetic.main.item_basic_info_of_team.tvSatValue
import kotlinx.android.synthetic.main.item_basic_info_of_team.tvTransValue
import kotlinx.android.synthetic.main.item_basic_info_of_team_school_title.tvSectionText
import kotlinx.android.synthetic.main.item_basic_info_school_offer_team.tvRankNumber
import kotlinx.android.synthetic.main.item_basic_info_school_offer_team.tvTeamName
import kotlinx.android.synthetic.main.item_basic_info_school_offer_team.viewEvenBg

/**
 * containerView fulfils LayoutContainer so the synthetic imports find views inside this row and
 * can cache them.
 */
class BasicInfoViewHolder(override val containerView: View) :
    RecyclerView.ViewHolder(containerView),
    LayoutContainer {

    /**
     * When the item is not of the class its key implies, the cast fails and the method returns
     * early, leaving the views showing whatever they held before.
     */
    fun bind(item: Item, clickListener: View.OnClickListener?) {

        if (item.key == 1) {
            val basicInfoTeamItem = item as? TeamBasicInfoItem ?: return
            // The same listener serves all three views; the adapter's listener tells them apart by
            // view id.
            tvMoreInfo.setOnClickListener(clickListener)
            //transcript
            tvTransValue.setOnClickListener(clickListener)
            //tvOtherValue
            tvOtherValue.setOnClickListener(clickListener)

            tvGpaValue.text = basicInfoTeamItem.gpa
            tvGpaDate.text = basicInfoTeamItem.gpaDate
            tvActValue.text = basicInfoTeamItem.act
            tvActDate.text = basicInfoTeamItem.actDate
            tvSatValue.text = basicInfoTeamItem.sat
            tvSatDate.text = basicInfoTeamItem.satDate
            // transcript and otherDocs may be null, so null is shown as empty text.
            tvTransValue.text = basicInfoTeamItem.transcript ?: ""
            tvOtherValue.text = basicInfoTeamItem.otherDocs ?: ""
            // The candidate flag is shown as the localized yes or no string from resources.
            if (basicInfoTeamItem.isCandidate) {
                tvIsCandidateValue.text = containerView.context.getString(R.string.yes)
            } else {
                tvIsCandidateValue.text = containerView.context.getString(R.string.no)
            }
            tvNcaaNoValue.text = basicInfoTeamItem.ncaaNumber
        } else if (item.key == 2) {
            val schoolOfferItem = item as? SchoolOfferItem ?: return
            // Even ranks show the background view and odd ranks hide it while keeping its space,
            // so rows alternate; e.g. rank 4 is shaded, rank 3 is not.
            if (schoolOfferItem.rank % 2 == 0) {
                viewEvenBg.visibility = View.VISIBLE
            } else {
                viewEvenBg.visibility = View.INVISIBLE
            }
            tvRankNumber.text = schoolOfferItem.rank.toString()
            tvTeamName.text = schoolOfferItem.label
        } else if (item.key == 3) {
            val aboutMePlayerItem = item as? AboutMeItem ?: return
            tvAboutMeValue.text = aboutMePlayerItem.aboutMe
        } else if (item.key == 4){
            val sectionTextItem = item as? SectionTextItem ?: return
            tvSectionText.text = sectionTextItem.text
        }

    }

}
