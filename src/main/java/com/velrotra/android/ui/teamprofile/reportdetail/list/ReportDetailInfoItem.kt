/*
 * A header card row with key 14 and a fixed index of -1, carrying six strings that are set after
 * construction and default to empty. Its holder writes all six into matching text views on every
 * bind, so a recycled view never keeps text from an earlier info item, and any field left unset
 * shows as blank.
 */
package com.velrotra.android.ui.teamprofile.reportdetail.list

import android.view.View
import android.widget.TextView
import com.velrotra.android.R
import com.velrotra.android.paging.Item

class ReportDetailInfoItem : Item{

    var title: String = ""
    var subtitle: String = ""
    var status: String = ""
    var description: String = ""
    var note: String = ""
    var extra: String = ""

    override val key: Int
        get() = 14

    override val index: Int
        get() = -1

    class ViewHolder(val containerView: View ) : ReportDetailAdapter.ViewHolder(containerView) {
        override fun bind(item: Item) {
            // Other item types are ignored, leaving the views as they were.
            if (item is ReportDetailInfoItem) {
                this.containerView.findViewById<TextView>( R.id.titleText ).text = item.title
                this.containerView.findViewById<TextView>( R.id.subtitleText ).text = item.subtitle
                this.containerView.findViewById<TextView>( R.id.statusText ).text = item.status
                this.containerView.findViewById<TextView>( R.id.descriptionText ).text = item.description
                this.containerView.findViewById<TextView>( R.id.noteText ).text = item.note
                this.containerView.findViewById<TextView>( R.id.extraText ).text = item.extra

            }
        }
    }
}
