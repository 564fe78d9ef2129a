/*
 * Shows the summary row at the top of the rating list. HeaderItem carries strings that are already
 * formatted, plus a campus flag. Its ViewHolder fills three text views on bind and clears them on
 * unbind. Both ranks go through toSuperscript, the rating goes through toSpannedHtml, and a
 * ConstraintLayout Group is shown or hidden according to the flag.
 */
package com.velrotra.android.ui.schoolsportdetail.presenter

import com.mikepenz.fastadapter.items.AbstractItem
import com.mikepenz.fastadapter.FastAdapter

import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.Group

import com.velrotra.android.R
import com.velrotra.android.util.toSpannedHtml
import com.velrotra.android.util.toSuperscript

class HeaderItem (
    val rankOverAll : String = "",
    val rankInConference : String = "",
    val rating : String = "",
    val campusVisible: Int = -1
): AbstractItem<HeaderItem.ViewHolder>()  {
    override fun getViewHolder(v: View): HeaderItem.ViewHolder {
        return HeaderItem.ViewHolder(v)
    }

    override val type: Int
        get() = R.id.header

    override val layoutRes: Int
        get() = R.layout.item_header_rating

    class ViewHolder(val containerView: View) : FastAdapter.ViewHolder<HeaderItem>(containerView) {

        override fun bindView(item: HeaderItem, payloads: List<Any>) {
            containerView.findViewById<TextView>(R.id.rankOverAllText).run {
                text = (item.rankOverAll).toSuperscript()
            }
            containerView.findViewById<TextView>(R.id.rankInConferenceText).run {
                text = (item.rankInConference).toSuperscript()
            }
            containerView.findViewById<TextView>(R.id.ratingText).run { text =
                (item.rating).toSpannedHtml
            }
            // Only 0 hides the campus views, and INVISIBLE keeps their space in the layout; any
            // other value, including the -1 default, shows them.
            if(item.campusVisible == 0){
                containerView.findViewById<Group>(R.id.groupCampusThread).visibility = View.INVISIBLE
            }
            else{
                containerView.findViewById<Group>(R.id.groupCampusThread).visibility = View.VISIBLE
            }
        }

        /**
         * Campus group visibility is not touched here; bindView always sets it on both branches.
         */
        override fun unbindView(item: HeaderItem) {
            containerView.findViewById<TextView>(R.id.rankOverAllText).run { text = null}
            containerView.findViewById<TextView>(R.id.rankInConferenceText).run { text = null}
            containerView.findViewById<TextView>(R.id.ratingText).run { text = null}
        }
    }
}
